/*
 * Keeps the printer settings, a compatibility flag and a text string, and stores them as one JSON
 * string under a fixed key through CmmUtil's shared-preference helpers. save writes the whole
 * object with Gson, and getBasePrintSetting reads it back, returning null when the stored string
 * is empty.
 */
package com.pellatra.momoqueuehd.model;

import android.content.Context;

import com.pellatra.momoqueuehd.util.CmmUtil;
import com.google.gson.Gson;

/**
 * 打印设置
 */
public class BasePrintSetting {

    /**
     * 是否兼容打印机
     */
    private boolean isPrintCompatibility;

    /**
     * 打印logo
     */
    private String printTxt;

    /**
     * Shared by save and getBasePrintSetting; changing it means earlier saved settings are no
     * longer found.
     */
    private static final String BASE_PRINT_SETTING_KEY = "base_print_setting_key";

    public BasePrintSetting(boolean isPrintCompatibility, String printTxt) {
        this.isPrintCompatibility = isPrintCompatibility;
        this.printTxt = printTxt;
    }

    public String getPrintTxt() {
        return printTxt;
    }

    public void setPrintTxt(String printTxt) {
        this.printTxt = printTxt;
    }

    public boolean isPrintCompatibility() {
        return isPrintCompatibility;
    }

    public void setPrintCompatibility(boolean printCompatibility) {
        isPrintCompatibility = printCompatibility;
    }

    /**
     * 存储设置
     *
     * @param context 上下文
     */
    public void save(Context context) {
        CmmUtil.saveToSharedPreferences(context, BASE_PRINT_SETTING_KEY, new Gson().toJson(this));
    }

    /**
     * 获取设置信息
     */
    public static BasePrintSetting getBasePrintSetting(Context context) {
        String json = CmmUtil.getToSharedPreferences(context, BASE_PRINT_SETTING_KEY);
        // An empty string means nothing was saved yet, so callers must handle a null result.
        if (json.isEmpty())
            return null;
        return new Gson().fromJson(json, BasePrintSetting.class);
    }
}
