package com.pellatra.momoqueuehd.util;

import android.content.Context;

// Placeholder until its issue is done
public class NetPrinter {

    public static final int POS_OPEN_NETPORT = 9100;

    public boolean IFOpen = false;

    public void Open(Context context, String address, int port) {
    }

    public void Set() {
    }

    public void PrintText(String text, int alignType, int fontSize, int bold) {
    }

    public void PrintNewLines(int lines) {
    }

    public void sendImg(byte[] data) {
    }

    public void CutPage(int lines) {
    }

    public void Close() {
    }
}
