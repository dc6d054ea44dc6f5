package com.pellatra.momoqueuehd;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.pellatra.momoqueuehd.model.Store;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.HttpUtil;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stub.server.QueueServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in service on the port the app is pointed at, and a signed-in store. */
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
            shadowOf(Looper.getMainLooper()).idle();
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
