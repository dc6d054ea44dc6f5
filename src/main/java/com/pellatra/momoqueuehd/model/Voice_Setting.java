/*
 * Bundles voice playback settings, namely an automatic play flag with its interval, count and
 * content, plus call content and a call count, and persists them as Gson JSON under the
 * voice_setting preferences key. save writes the whole object; getVoice_Setting reads it back and
 * returns null when the stored text is empty, so callers must handle a missing setting.
 */
package com.pellatra.momoqueuehd.model;

import android.content.Context;

import com.pellatra.momoqueuehd.util.CmmUtil;
import com.google.gson.Gson;

public class Voice_Setting {
    private boolean autoPlay;                           //自动播报
    /**
     * The interval is kept as a String, not a number, so a caller must parse it and handle text
     * that is not numeric.
     */
    private String autoPlay_timeSpace;              //自动播报间隔
    private int autoPaly_Number;                      //自动播报次数
    private String autoPlayContent;                  //自动播报内容
    private String callContent;                           //叫号播报内容
    /**
     * Gson skips static fields, so this key is never written into the saved JSON.
     */
    private static final String VOICE_SETTING = "voice_setting";
    private int callNumber;                                //叫号次数

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getAutoPlay_timeSpace() {
        return autoPlay_timeSpace;
    }

    public void setAutoPlay_timeSpace(String autoPlay_timeSpace) {
        this.autoPlay_timeSpace = autoPlay_timeSpace;
    }

    public int getAutoPaly_Number() {
        return autoPaly_Number;
    }

    public void setAutoPaly_Number(int autoPaly_Number) {
        this.autoPaly_Number = autoPaly_Number;
    }

    public String getAutoPlayContent() {
        return autoPlayContent;
    }

    public void setAutoPlayContent(String autoPlayContent) {
        this.autoPlayContent = autoPlayContent;
    }

    public String getCallContent() {
        return callContent;
    }

    public void setCallContent(String callContent) {
        this.callContent = callContent;
    }

    public int getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(int callNumber) {
        this.callNumber = callNumber;
    }

    public void save(Context context) {
        CmmUtil.saveToSharedPreferences(context,VOICE_SETTING,new Gson().toJson(this));
    }

    public static Voice_Setting getVoice_Setting(Context context) {
        String json = CmmUtil.getToSharedPreferences(context, VOICE_SETTING);
        if (!"".equals(json)) {
            return new Gson().fromJson(json,Voice_Setting.class);
        }
        return null;
    }
}
