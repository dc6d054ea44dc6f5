/*
 * Sets up the app at process start: it decides tablet or phone from the screen size class,
 * initialises the DBFlow database and logging, and holds the store and group IDs that login sets.
 */
package com.pellatra.momoqueuehd;

import android.app.Application;
import android.content.res.Configuration;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * 应用入口：判断平板/手机，初始化数据库和日志，并保存登录后的门店信息。
 */
public class MyApp extends Application {

    /**
     * 是否为平板（大屏及以上），平板使用横屏的 QueueHDActivity，手机使用 QueuePhoneActivity。
     */
    public static boolean isPad;

    /**
     * 登录后保存的门店ID、集团ID，网络请求和上传数据时使用。
     */
    public static int StoreID;
    public static int GroupID;

    @Override
    public void onCreate() {
        super.onCreate();
        // Masks the screen size class and compares it with LARGE, so both large and xlarge screens
        // count as a tablet and small or normal screens as a phone.
        isPad = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // 初始化数据库
        FlowManager.init(this);
        // 初始化日志
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
