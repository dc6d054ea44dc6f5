/*
 * Queue-call speech: a thin subclass of SpeechSynthesisUtil whose two-argument call forwards to
 * the three-argument form, with false as the last argument.
 */
package com.pellatra.momoqueuehd.util;

import android.content.Context;

/**
 * 叫号语音：按次数重复播报。
 */
public class MySyntherizer extends SpeechSynthesisUtil {

    public MySyntherizer(Context context) {
        super(context);
    }

    /**
     * @param text  播报内容
     * @param times 重复次数
     */
    public void startSynthesize(String text, int times) {
        startSynthesize(text, times, false);
    }
}
