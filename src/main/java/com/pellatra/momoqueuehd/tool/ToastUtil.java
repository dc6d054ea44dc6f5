package com.pellatra.momoqueuehd.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时提示。
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
