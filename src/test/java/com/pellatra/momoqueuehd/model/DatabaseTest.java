package com.pellatra.momoqueuehd.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pellatra.momoqueuehd.data.AppDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The app's models through their *_Table adapters, and AppDatabase's version-9 migration. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static LicensePlate plate(String uid, String deskType, String phone, int number, int states, String time) {
        return new LicensePlate(uid, deskType, "小桌", phone, number, "2", states, time, time, 1001, 1, "admin", "admin");
    }

    private static LicensePlate byUid(String uid) {
        return new Select().from(LicensePlate.class).where(LicensePlate_Table.UID.eq(uid)).querySingle();
    }

    @Test
    public void licensePlateSaveReplacesByUidAndUpdateKeepsChanges() {
        plate("u1", "S", "13800000001", 1, -1, "2026-12-17 10:00:00").save();
        LicensePlate again = plate("u1", "S", "13800000009", 1, -1, "2026-12-17 10:00:00");
        again.save();
        assertEquals(1, new Select().from(LicensePlate.class).queryList().size());
        assertEquals("13800000009", byUid("u1").getPhone());

        LicensePlate stored = byUid("u1");
        stored.setStates(0);
        stored.setCallNum(2);
        stored.setMemo1("true");
        stored.update();
        LicensePlate read = byUid("u1");
        assertEquals(0, read.getStates());
        assertEquals(2, read.getCallNum());
        assertEquals("true", read.getMemo1());
    }

    @Test
    public void adapterQueriesCountWaitingAheadSearchAndDeleteOldTickets() {
        plate("a3", "S", "13811112222", 3, -1, "2026-12-17 09:00:00").save();
        plate("a5", "S", "13833334444", 5, 0, "2026-12-17 11:00:00").save();
        plate("a7", "S", "13955556666", 7, -1, "2026-12-17 11:30:00").save();
        plate("b1", "M", "13811119999", 1, -1, "2026-12-17 12:00:00").save();

        // waiting ahead of number 7 of desk type S (Rlv_Queu_List_Adapters / Search_Adapters)
        int ahead = new Select().from(LicensePlate.class)
                .where(LicensePlate_Table.deskTypeUID.eq("S"))
                .and(LicensePlate_Table.states.eq(-1))
                .and(LicensePlate_Table.queu_number.lessThan(7)).query().getCount();
        assertEquals(1, ahead);
        // phone search (SearchDialog)
        List<LicensePlate> found = new Select().from(LicensePlate.class)
                .where(LicensePlate_Table.phone.like("%1111%")).queryList();
        assertEquals(2, found.size());
        // meal-period clean-up (MealTime.isdel)
        SQLite.delete(LicensePlate.class).where(LicensePlate_Table.time.lessThan("2026-12-17 11:15:00")).executeUpdateDelete();
        assertEquals(2, new Select().from(LicensePlate.class).queryList().size());
        assertEquals(null, byUid("a3"));
    }

    @Test
    public void enabledDeskTypesListInDisplayOrder() {
        EnabledDeskType big = new EnabledDeskType();
        big.setUID("L");
        big.setName("大桌");
        big.setPeopleNumber(8);
        big.setDisplayLoc(2);
        big.save();
        EnabledDeskType small = new EnabledDeskType();
        small.setUID("S");
        small.setName("小桌");
        small.setPeopleNumber(2);
        small.setDisplayLoc(1);
        small.save();
        List<EnabledDeskType> list = new Select().from(EnabledDeskType.class)
                .orderBy(EnabledDeskType_Table.DisplayLoc, true).queryList();
        assertEquals("S", list.get(0).getUID());
        assertEquals(8, list.get(1).getPeopleNumber());
    }

    @Test
    public void version9MigrationAddsCallNumToAnOlderDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        context.deleteDatabase(AppDatabase.NAME + ".db");
        SQLiteDatabase old = context.openOrCreateDatabase(AppDatabase.NAME + ".db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE `LicensePlate`(`ID` INTEGER, `UID` TEXT, `deskTypeUID` TEXT, `deskTypeName` TEXT, `phone` TEXT, `queu_number` INTEGER, `peopleNumber` TEXT, `states` INTEGER, `time` TEXT, `StoreID` INTEGER, `GroupID` INTEGER, `OpenID` TEXT, `MemberUID` TEXT, `MemberName` TEXT, `Source` INTEGER, `AddTime` TEXT, `AddUser` TEXT, `UpdateTime` TEXT, `UpdateUser` TEXT, `Memo1` TEXT, `QRCodeUrl` TEXT, PRIMARY KEY(`UID`))");
        old.execSQL("INSERT INTO `LicensePlate`(`UID`, `deskTypeUID`, `queu_number`, `states`) VALUES ('old', 'S', 4, -1)");
        old.setVersion(8);
        old.close();

        FlowManager.init(context);
        LicensePlate kept = byUid("old");
        assertEquals(4, kept.getQueu_number());
        kept.setCallNum(3);
        kept.update();
        assertEquals(3, byUid("old").getCallNum());
        FlowManager.init(context);
        SQLiteDatabase upgraded = context.openOrCreateDatabase(AppDatabase.NAME + ".db", Context.MODE_PRIVATE, null);
        assertEquals(AppDatabase.VERSION, upgraded.getVersion());
        upgraded.close();
    }
}
