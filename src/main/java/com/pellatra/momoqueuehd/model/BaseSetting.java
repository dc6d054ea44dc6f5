/*
 * Holds the general app settings (a WeChat flag, an IP string and two display flags) and persists
 * them the same way as the print settings. save turns the whole object into JSON with Gson and
 * stores it under one fixed key, and getBaseSetting parses it back or returns null when the stored
 * string is empty.
 */
package com.pellatra.momoqueuehd.model;

import android.content.Context;

import com.pellatra.momoqueuehd.util.CmmUtil;
import com.google.gson.Gson;

/**
 * 设置信息
 */
public class BaseSetting {

    /**
     * 是否微信
     */
    private boolean isWeChat;

    /**
     * ip地址
     */
    private String IP;

    /**
     * 是否展示大显
     */
    private boolean isShowTV;

    /**
     * 是否显示等位时间
     */
    private boolean isShowWTime;

    private static final String BASE_SETTING_KEY = "base_setting_key";

    /**
     * Parameter order (isWeChat, isShowWTime, isShowTV, IP) differs from field order, so callers
     * must pass the two display flags in exactly this order.
     */
    public BaseSetting(boolean isWeChat, boolean isShowWTime, boolean isShowTV, String IP) {
        this.isWeChat = isWeChat;
        this.isShowWTime = isShowWTime;
        this.isShowTV = isShowTV;
        this.IP = IP;
    }

    public boolean isWeChat() {
        return isWeChat;
    }

    public void setWeChat(boolean weChat) {
        isWeChat = weChat;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public boolean isShowTV() {
        return isShowTV;
    }

    public void setShowTV(boolean showTV) {
        isShowTV = showTV;
    }

    public boolean isShowWTime() {
        return isShowWTime;
    }

    public void setShowWTime(boolean showWTime) {
        isShowWTime = showWTime;
    }

    /**
     * 存储设置
     *
     * @param context 上下文
     */
    public void save(Context context) {
        CmmUtil.saveToSharedPreferences(context, BASE_SETTING_KEY, new Gson().toJson(this));
    }

    /**
     * 获取设置信息
     */
    public static BaseSetting getBaseSetting(Context context) {
        String json = CmmUtil.getToSharedPreferences(context, BASE_SETTING_KEY);
        // An empty string means the settings were never saved, and the caller gets null.
        if (json.isEmpty())
            return null;
        return new Gson().fromJson(json, BaseSetting.class);
    }

}
