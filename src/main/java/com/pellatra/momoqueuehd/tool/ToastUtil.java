/*
 * Short toast that delegates to CmmUtil.showToast, so it ignores a null context and posts to the
 * main thread when called from elsewhere.
 */
package com.pellatra.momoqueuehd.tool;

import android.content.Context;
import com.pellatra.momoqueuehd.util.CmmUtil;

/**
 * 短时提示。
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        CmmUtil.showToast(context, msg);
    }
}
