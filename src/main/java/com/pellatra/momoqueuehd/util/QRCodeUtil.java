/*
 * Encodes a string as a QR code with zxing, draws it into a black-on-white bitmap, optionally lays
 * a centred logo over it, and writes the result as a JPEG to outPath. It returns true only when
 * the image compression step reports success, and returns false for empty input, a failed logo
 * overlay or any exception.
 */
package com.pellatra.momoqueuehd.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {
    public static boolean createQRImage(String url, int width, int height, Bitmap logoBitmap, String outPath) {
        try {
            if (url == null || url.length() <= 0) {
                return false;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码
            // Level H is the highest error correction level, which leaves more of the code
            // readable when the logo covers the centre.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            // Cells set in the matrix become opaque black and all others opaque white, stored row
            // by row at index y*width+x.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null) {
                // addLogo returns null if drawing fails, in which case no file is written and the
                // method returns false.
                bitmap = addLogo(bitmap, logoBitmap);
            }

            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(outPath)) {
                    // JPEG is written at quality 100, and the try-with-resources closes the stream
                    // even if compress throws.
                    return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // The factor makes the logo a fifth of the QR width. For example, a 500-wide code with a
        // 200-wide logo gives 0.5, so the logo is drawn 100 wide.
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bmp = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(src, 0, 0, null);
            // The scale pivots on the centre, and the logo is drawn so that its unscaled centre
            // sits on that pivot, so it stays centred after scaling.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bmp = null;
            e.getStackTrace();
        }

        return bmp;
    }
}
