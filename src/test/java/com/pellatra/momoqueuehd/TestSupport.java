package com.pellatra.momoqueuehd;

import android.content.Context;

import com.pellatra.momoqueuehd.model.Store;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.HttpUtil;

import java.net.URI;

import stub.server.QueueServer;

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

    /** The state a successful online login of the seeded account leaves behind. */
    public static void signIn(Context context) {
        Store.save(context, "{\"UID\":\"U-1001-admin\",\"GroupID\":1,\"StoreID\":1001,\"UserID\":\"admin\"}");
        MyApp.StoreID = STORE_ID;
        MyApp.GroupID = GROUP_ID;
        CmmUtil.isWifi = true;
        CmmUtil.saveToSharedPreferences(context, "store_name", "测试餐厅");
        CmmUtil.saveToSharedPreferences(context, "save_pwd_key", "123456");
    }
}
