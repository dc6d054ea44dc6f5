/*
 * Holds two app-wide constants: a debug flag set to false and an app id string.
 */
package com.pellatra.momoqueuehd.util;

public class CommonUtils {
    public static final boolean TX_BUGLY_ISDEBUG = false;
    //注:创建Bugly后生成的应用id
    public static final String TX_BUGLY_APPID = "YOUR_BUGLY_APP_ID";
}
