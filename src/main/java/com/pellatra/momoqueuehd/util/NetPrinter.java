/*
 * Sends ESC/POS tickets to a network printer over a raw TCP socket. Open connects and sets IFOpen.
 * Set, PrintText, PrintNewLines, sendImg and CutPage then push command bytes through the shared
 * write helper, and Close ends the connection. Each PrintText call first resends alignment, size
 * and bold, so no formatting carries over from the previous call. Text is sent as GBK bytes.
 */
package com.pellatra.momoqueuehd.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 网络打印机：TCP 连接打印机的 ESC/POS 端口（9100），按 ESC/POS 指令写入小票，文字用 GBK 编码。
 */
public class NetPrinter {

    public static final int POS_OPEN_NETPORT = 9100;

    public boolean IFOpen = false;
    private Socket socket;
    private OutputStream out;

    /**
     * 连接打印机，3 秒内连不上则 IFOpen 保持 false。
     */
    public void Open(Context context, String address, int port) {
        try {
            socket = new Socket();
            // The connect times out after 3000 ms. On a timeout or a refusal the IOException
            // branch logs the error and leaves IFOpen false.
            socket.connect(new InetSocketAddress(address, port), 3000);
            out = socket.getOutputStream();
            IFOpen = true;
        } catch (IOException e) {
            Log.e("NetPrinter", "连接打印机失败：" + address + ":" + port, e);
            IFOpen = false;
        }
    }

    // 初始化打印机 ESC @
    public void Set() {
        write(new byte[]{ESCUtil.ESC, 0x40});
    }

    /**
     * @param alignType 0 左对齐，1 居中，2 右对齐
     * @param fontSize  放大倍数，见 ESCUtil.setTextSize
     * @param bold      1 加粗
     */
    public void PrintText(String text, int alignType, int fontSize, int bold) {
        // Any alignType other than 1 or 2, such as 0 or 5, falls back to left alignment.
        write(alignType == 1 ? ESCUtil.alignCenter() : alignType == 2 ? ESCUtil.alignRight() : ESCUtil.alignLeft());
        write(ESCUtil.setTextSize(fontSize));
        write(bold == 1 ? ESCUtil.boldOn() : ESCUtil.boldOff());
        try {
            write(text.getBytes("gbk"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 打印并走纸 n 行 ESC d n
    public void PrintNewLines(int lines) {
        // The line count is cast to a single byte, so values above 255 wrap; for example, 300 is
        // sent as 44.
        write(new byte[]{ESCUtil.ESC, 0x64, (byte) lines});
    }

    // 图片数据（PrinterUtils.decodeBitmap 生成的 GS v 0 指令）
    public void sendImg(byte[] data) {
        write(data);
    }

    // 走纸 n 行后切纸
    public void CutPage(int lines) {
        PrintNewLines(lines);
        write(ESCUtil.cutter());
    }

    public void Close() {
        // IFOpen is cleared before the close, so it reads false even when close throws.
        IFOpen = false;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void write(byte[] data) {
        try {
            // Flushing after every command sends it at once. A send failure is only logged, so
            // callers get no error back.
            out.write(data);
            out.flush();
        } catch (IOException e) {
            Log.e("NetPrinter", "打印数据发送失败", e);
        }
    }
}
