package com.pellatra.momoqueuehd.interfaces;

import android.view.View;

/**
 * 输入框内容改变监听
 */

public interface Et_TextChanged {
    /**
     * 输入框内容改变监听
     * @param s 输入结束呈现在输入框中的信息
     * @param start 输入字符的起始位置
     * @param latestChangedCount 一次输入字符数
     * @param before 被改变的字符长度
     * @param isBlank 是否为空
     * @param v Et 所绑定的 View
     */
    public void onTextChanged(CharSequence s, int start, int latestChangedCount, int before, boolean isBlank, View v);
}
