/*
 * Saves, replaces, updates and queries LicensePlate and EnabledDeskType rows through DBFlow's
 * generated *_Table columns, using the same query shapes the queue screens use. A second test
 * builds a version-8 database file by hand, without the CallNum column, and lets FlowManager open
 * it, so the upgrade path must keep the old row and add the column.
 */
package com.pellatra.momoqueuehd.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pellatra.momoqueuehd.data.AppDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.pellatra.momoqueuehd.TestSupport.byUid;
import static org.junit.Assert.assertEquals;

/** The app's models through their *_Table adapters, and AppDatabase's version-9 migration. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Builds a waiting ticket (states -1) of desk type "S" for store 1001, group 1, with one fixed
     * time used for both timestamps; only the UID, phone and queue number vary.
     */
    private static LicensePlate plate(String uid, String phone, int number) {
        String time = "2026-12-17 10:00:00";
        return new LicensePlate(uid, "S", "小桌", phone, number, "2", -1, time, time, 1001, 1, "admin", "admin");
    }

    /** Save (a UID saved again replaces its row), update, the waiting count and the desk type list the screens query. */
    @Test
    public void modelsSaveUpdateCountAndListThroughTheirTables() {
        plate("a3", "13800000001", 3).save();
        // The same UID is saved again with another phone, so the row is replaced: the phone reads
        // back as ...09 and the table holds two rows, not three.
        plate("a3", "13800000009", 3).save();
        plate("a7", "13800000002", 7).save();
        LicensePlate seated = byUid("a3");
        // States 0 takes a3 out of the states -1 filter below, so no one waits ahead of number 7.
        seated.setStates(0);
        seated.update();
        assertEquals("13800000009", byUid("a3").getPhone());
        assertEquals(2, new Select().from(LicensePlate.class).count());
        // waiting ahead of number 7 (Rlv_Queu_List_Adapters / Search_Adapters): a3 is seated
        assertEquals(0, new Select().from(LicensePlate.class).where(LicensePlate_Table.deskTypeUID.eq("S"))
                .and(LicensePlate_Table.states.eq(-1)).and(LicensePlate_Table.queu_number.lessThan(7)).query().getCount());

        // D2 is saved before D1, so finding D1 first in the list proves that the ascending orderBy
        // on DisplayLoc sorts the rows rather than keeping insertion order.
        for (int loc = 2; loc > 0; loc--) {
            EnabledDeskType desk = new EnabledDeskType("D" + loc, "", 1001, 1);
            desk.setDisplayLoc(loc);
            desk.save();
        }
        List<EnabledDeskType> desks = new Select().from(EnabledDeskType.class).orderBy(EnabledDeskType_Table.DisplayLoc, true).queryList();
        assertEquals("D1", desks.get(0).getUID());
    }

    @Test
    public void version9MigrationAddsCallNumToAnOlderDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // Deleting the file first makes sure the hand-built old schema is the file FlowManager
        // opens, not one already created at the current version.
        context.deleteDatabase(AppDatabase.NAME + ".db");
        SQLiteDatabase old = context.openOrCreateDatabase(AppDatabase.NAME + ".db", Context.MODE_PRIVATE, null);
        // The old LicensePlate schema has every column except CallNum.
        old.execSQL("CREATE TABLE `LicensePlate`(`ID` INTEGER, `UID` TEXT, `deskTypeUID` TEXT, `deskTypeName` TEXT, `phone` TEXT, `queu_number` INTEGER, `peopleNumber` TEXT, `states` INTEGER, `time` TEXT, `StoreID` INTEGER, `GroupID` INTEGER, `OpenID` TEXT, `MemberUID` TEXT, `MemberName` TEXT, `Source` INTEGER, `AddTime` TEXT, `AddUser` TEXT, `UpdateTime` TEXT, `UpdateUser` TEXT, `Memo1` TEXT, `QRCodeUrl` TEXT, PRIMARY KEY(`UID`))");
        old.execSQL("INSERT INTO `LicensePlate`(`UID`, `deskTypeUID`, `queu_number`, `states`) VALUES ('old', 'S', 4, -1)");
        // Marking the file as version 8 makes opening it run the upgrade to AppDatabase.VERSION,
        // which includes the version-9 step.
        old.setVersion(8);
        old.close();

        FlowManager.init(context);
        // The row inserted before the upgrade must survive it with its queue number of 4.
        LicensePlate kept = byUid("old");
        assertEquals(4, kept.getQueu_number());
        // Writing CallNum and reading it back only works if the migration added the column.
        kept.setCallNum(3);
        kept.update();
        assertEquals(3, byUid("old").getCallNum());
        FlowManager.init(context);
        // The raw file is reopened to check that the stored schema version moved up to
        // AppDatabase.VERSION.
        SQLiteDatabase upgraded = context.openOrCreateDatabase(AppDatabase.NAME + ".db", Context.MODE_PRIVATE, null);
        assertEquals(AppDatabase.VERSION, upgraded.getVersion());
        upgraded.close();
    }
}
