package com.pellatra.momoqueuehd;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellatra.momoqueuehd.model.EnabledDeskType;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.model.LicensePlate_Table;
import com.pellatra.momoqueuehd.model.Store;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.HttpUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stub.server.QueueServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in service on the port the app is pointed at, a signed-in store, clicks and waits. */
public final class TestSupport {

    public static final int STORE_ID = 1001;
    public static final int GROUP_ID = 1;

    private TestSupport() {
    }

    /** Starts the cloud service stand-in where HttpUtil.SERVER points (its seed: store 1001, admin / 123456). */
    public static QueueServer startServer() {
        return QueueServer.start(URI.create(HttpUtil.SERVER).getPort());
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads); fails after 5 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            SystemClock.sleep(20);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, then the main looper idles (ButterKnife's debounce takes clicks again only after that). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Clicks a list row (id 0) or the view with that id in it. */
    public static void clickItem(RecyclerView rv, int position, int id) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        click(id == 0 ? row : row.findViewById(id));
    }

    public static LicensePlate byUid(String uid) {
        return new Select().from(LicensePlate.class).where(LicensePlate_Table.UID.eq(uid)).querySingle();
    }

    /** Reads what a printer got until the job's closing bytes arrive (at most 5 s). */
    public static byte[] drain(InputStream in, byte[] end) throws Exception {
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int i = 0; i < 500 && !endsWith(got.toByteArray(), end); i++) {
            if (in.available() > 0) {
                got.write(buf, 0, in.read(buf));
            } else {
                Thread.sleep(10);
                idle();
            }
        }
        return got.toByteArray();
    }

    public static boolean endsWith(byte[] b, byte[] end) {
        return b.length >= end.length && Arrays.equals(Arrays.copyOfRange(b, b.length - end.length, b.length), end);
    }

    /** The seed's three desk types enabled, small to large. */
    public static void enableDeskTypes() {
        String[][] seed = {{"DT-1001-S", "小桌(1-2人)", "2"}, {"DT-1001-M", "中桌(3-4人)", "4"}, {"DT-1001-L", "大桌(5-8人)", "8"}};
        for (int i = 0; i < seed.length; i++) {
            EnabledDeskType d = new EnabledDeskType(seed[i][0], seed[i][1], STORE_ID, GROUP_ID);
            d.setPeopleNumber(Integer.parseInt(seed[i][2]));
            d.setDisplayLoc(i);
            d.save();
        }
    }

    /**
     * The state a successful online login of the seeded account leaves behind. Also lets
     * ButterKnife take clicks again: its debounce flag is static and is turned back on only by a
     * posted runnable, which a test that ends right after a click drops.
     */
    public static void signIn(Context context) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Store.save(context, "{\"UID\":\"U-1001-admin\",\"GroupID\":1,\"StoreID\":1001,\"UserID\":\"admin\"}");
        MyApp.StoreID = STORE_ID;
        MyApp.GroupID = GROUP_ID;
        CmmUtil.isWifi = true;
        CmmUtil.saveToSharedPreferences(context, "store_name", "测试餐厅");
        CmmUtil.saveToSharedPreferences(context, "save_pwd_key", "123456");
    }
}
