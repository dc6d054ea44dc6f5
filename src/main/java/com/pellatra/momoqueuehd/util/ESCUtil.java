/*
 * Builds ESC/POS receipt printer commands as byte arrays, which callers join and send to the
 * printer. The alignment, bold, text-size and cut methods return fixed short commands.
 * getPrintBarCode builds a single GS k barcode block with its size settings. getPrintQRCode2 and
 * printBitmap both reduce their image to a row-major boolean dot grid, and raster packs that grid
 * into one GS v 0 command.
 */
package com.pellatra.momoqueuehd.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * ESC/POS 小票打印指令。
 */
public class ESCUtil {

    /**
     * Command prefix bytes for the ESC and GS families.
     */
    public static final byte ESC = 0x1B;
    public static final byte GS = 0x1D;

    // 对齐 ESC a n
    public static byte[] alignLeft() {
        return new byte[]{ESC, 0x61, 0};
    }

    public static byte[] alignCenter() {
        return new byte[]{ESC, 0x61, 1};
    }

    public static byte[] alignRight() {
        return new byte[]{ESC, 0x61, 2};
    }

    // 加粗 ESC E n
    public static byte[] boldOn() {
        return new byte[]{ESC, 0x45, 1};
    }

    public static byte[] boldOff() {
        return new byte[]{ESC, 0x45, 0};
    }

    /**
     * 字体放大 GS ! n：0 为正常大小，1 为宽高各 2 倍，依此类推，最大 7（8 倍）。
     */
    public static byte[] setTextSize(int fontZoom) {
        int zoom = Math.max(0, Math.min(7, fontZoom));
        // The high nibble sets the width multiplier and the low nibble sets the height. Zoom 1
        // gives 0x11 (double both ways) and 7 gives 0x77; inputs are clamped to 0-7 first.
        return new byte[]{GS, 0x21, (byte) ((zoom << 4) | zoom)};
    }

    /**
     * 走纸到切刀位置并切纸 GS V 66 0。
     */
    public static byte[] cutter() {
        return new byte[]{GS, 0x56, 0x42, 0x00};
    }

    /**
     * 一维条码。
     *
     * @param data         条码内容
     * @param symbology    条码类型：0 UPC-A，1 UPC-E，2 EAN13，3 EAN8，4 CODE39，5 ITF，6 CODABAR，7 CODE93，8 CODE128
     * @param height       条码高度（点），1-255
     * @param width        条码宽度，2-6
     * @param textposition 文字位置：0 不显示，1 上方，2 下方，3 上下都显示
     */
    public static byte[] getPrintBarCode(String data, int symbology, int height, int width, int textposition) {
        if (symbology < 0 || symbology > 8) {
            return new byte[0];
        }
        // Symbology 0-8 maps to m 65-73, the GS k form that carries an explicit length byte n; 73
        // is CODE128.
        int m = 65 + symbology;
        // CODE128 需要先指定字符集 {B
        if (m == 73 && !data.startsWith("{")) {
            data = "{B" + data;
        }
        byte[] content;
        try {
            content = data.getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            content = data.getBytes();
        }
        // The length has to fit in the single byte n.
        if (content.length > 255) {
            return new byte[0];
        }
        // GS h 高度，GS w 宽度，GS H 文字位置，GS k m n d1...dn（格式 B）
        byte[] cmd = new byte[13 + content.length];
        cmd[0] = GS;
        cmd[1] = 0x68;
        // Clamped to 1-255, so 300 prints at 255 and 0 prints at 1.
        cmd[2] = (byte) Math.max(1, Math.min(255, height));
        cmd[3] = GS;
        cmd[4] = 0x77;
        cmd[5] = (byte) Math.max(2, Math.min(6, width));
        cmd[6] = GS;
        cmd[7] = 0x48;
        cmd[8] = (byte) Math.max(0, Math.min(3, textposition));
        cmd[9] = GS;
        cmd[10] = 0x6B;
        cmd[11] = (byte) m;
        cmd[12] = (byte) content.length;
        System.arraycopy(content, 0, cmd, 13, content.length);
        return cmd;
    }

    /**
     * 二维码，生成图片后按位图打印。
     *
     * @param data 二维码内容
     * @param size 二维码边长（点）
     */
    public static byte[] getPrintQRCode2(String data, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 1 module keeps a thin quiet zone around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return new byte[0];
        }
        // Read from the matrix rather than from size, because ZXing returns a larger matrix when
        // size is too small for the data.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        boolean[] dots = new boolean[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                dots[y * width + x] = matrix.get(x, y);
            }
        }
        return raster(dots, width, height);
    }

    /**
     * 位图打印（光栅 GS v 0），灰度低于 128 且不透明的像素打黑点。
     */
    public static byte[] printBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] dots = new boolean[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Weighted gray is 30/59/11 percent of red, green and blue. Opaque pure red gives 76,
            // below 128, so it prints black; white gives 255; pixels with alpha below 128 never
            // print.
            int gray = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
            dots[i] = Color.alpha(p) >= 128 && gray < 128;
        }
        return raster(dots, width, height);
    }

    /**
     * GS v 0 m xL xH yL yH d1...dk，每字节 8 个横向点，高位在左。
     */
    private static byte[] raster(boolean[] dots, int width, int height) {
        // Rounds up to whole bytes: width 100 gives 13 bytes per line, and the last 4 bits of each
        // line stay zero.
        int bytesPerLine = (width + 7) / 8;
        byte[] cmd = new byte[8 + bytesPerLine * height];
        cmd[0] = GS;
        cmd[1] = 0x76;
        cmd[2] = 0x30;
        // m = 0 selects normal density, with no doubling.
        cmd[3] = 0x00;
        // Little-endian pairs: 13 bytes per line gives xL=13, xH=0, and a height of 300 gives
        // yL=44, yH=1.
        cmd[4] = (byte) (bytesPerLine % 256);
        cmd[5] = (byte) (bytesPerLine / 256);
        cmd[6] = (byte) (height % 256);
        cmd[7] = (byte) (height / 256);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (dots[y * width + x]) {
                    // Example: x = 10 falls in byte 1 of the row with mask 0x80 >> 2 = 0x20, so
                    // the leftmost dot uses the high bit.
                    cmd[8 + y * bytesPerLine + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return cmd;
    }
}
