/*
 * Converts bitmaps into printer bit-image bytes and provides the hex and byte helpers those
 * conversions use. decodeBitmapToDataList thresholds pixels into rows of '0'/'1' characters, packs
 * each group of eight into hex through binaryStrToHexString, then into bytes through
 * hexStringToBytes, and puts a GS v 0 raster header before each band. decodeBitmap flattens that
 * list into one array. draw2PxPoint is a separate path that builds the ESC * 24-dot column format,
 * using px2Byte and RGB2Gray for each dot. compressPic, mergerByteArray and hexListToByte are
 * standalone helpers.
 */
package com.pellatra.momoqueuehd.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PrinterUtils {
    /**
     * A character's index in this string is its nibble value, and both binaryStrToHexString and
     * charToByte rely on that.
     */
    private static String hexStr = "0123456789ABCDEF";
    /**
     * Entry i is the 4-bit pattern of i, so the index where a match is found is also the hex
     * digit.
     */
    private static String[] binaryArray = {"0000", "0001", "0010", "0011",
            "0100", "0101", "0110", "0111",
            "1000", "1001", "1010", "1011",
            "1100", "1101", "1110", "1111"};

    /**
     * 图片灰度的转化
     */
    private static int RGB2Gray(int r, int g, int b) {
        // Uses luma weights, so pure red (255,0,0) gives 255*0.299 = 76.
        return (int) ((float) r * 0.299 + (float) g * 0.587 + (float) b * 0.114);
    }

    /**
     * 位图转成二进制流
     */

    public static ArrayList<byte[]> decodeBitmapToDataList(Bitmap bitmap1, int height) {
        // height is the band height in dots. It must fit the single yL byte, because yH is always
        // written as 00, so any value outside 1..255 becomes 255.
        if ((height <= 0) || (height > 255))
            height = 255;


        if (bitmap1 == null)
            return null;
        int bmWidth = bitmap1.getWidth();
        int bmHeight = bitmap1.getHeight();
        if ((bmWidth <= 0) || (bmHeight <= 0))
            return null;

        // 2040 is 255 bytes times 8 dots, the widest row that xL alone can express. Wider images
        // are scaled to 2040 wide with the aspect ratio kept, and the recursive call then takes
        // the normal path. Running out of memory during scaling returns null.
        if (bmWidth > 2040) {
            float scale = (float) 2040.0 / bmWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            Bitmap bitmap2;
            try {
                bitmap2 = Bitmap.createBitmap(bitmap1, 0, 0, bmWidth, bmHeight, matrix, true);
            } catch (OutOfMemoryError ex) {
                return null;
            }
            ArrayList<byte[]> ret = decodeBitmapToDataList(bitmap2, height);
            bitmap2.recycle();
            return ret;
        }

        // 每八个灰度点生成一个byte型的数据，扫满一行不足八的补0
        int rem_width = bmWidth % 8;
        // For example, a width of 100 gives 12 full bytes with 4 dots left over, so each row is 13
        // bytes and gets 4 padding zeros.
        int div_width = bmWidth / 8;
        if (rem_width != 0)
            div_width += 1;
        String xwidth_str = Integer.toHexString(div_width);
        // Three or more hex digits would mean more than 255 bytes per row, which cannot be written
        // into xL.
        if (xwidth_str.length() > 2)
            return null;	//宽过大
        if (xwidth_str.length() == 1)
            xwidth_str = "0" + xwidth_str;
        String high_width_str = "00";
        // The width is written little-endian: xL is the computed byte count and xH is always 00.
        xwidth_str = xwidth_str + high_width_str;

        String div8width = "";

        //补齐格式 1D763000	xL xH yL yH
        if (rem_width > 0) {
            for (int i = 0; i < 8 - rem_width; i++)
                div8width += "0";
        }


        ArrayList<byte[]> retList = new ArrayList<byte[]>();

        // Images taller than one band are split. For example, a height of 600 with bands of 255
        // gives bands of 255, 255 and 90 rows.
        int rem_imgHeight = bmHeight % height;
        int div_imgHeight = bmHeight / height;
        if (rem_imgHeight != 0)
            div_imgHeight += 1;

        ArrayList<String> hexList = new ArrayList<String>();
        for (int t = 0; t < div_imgHeight; t++) {
            int YHeight;
            if (t == div_imgHeight - 1 && rem_imgHeight != 0)	// 最后一堆
                YHeight = rem_imgHeight;
            else
                YHeight = height;
            String yheight_str = Integer.toHexString(YHeight);

            if (yheight_str.length() > 2)
                return null;	//高过大
            if (yheight_str.length() == 1) {
                yheight_str = "0" + yheight_str;
            }
            yheight_str = yheight_str + high_width_str;

            //得到要打印的begin字符串
            String beginPrintStr = "1D763000" + xwidth_str + yheight_str;
            hexList.add(beginPrintStr);

            //每八个颜色合成一个byte数据
            ArrayList<String> byteArray_line = new ArrayList<String>();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < YHeight; i++) {
                sb.delete(0, sb.length());
                for (int j = 0; j < bmWidth; j++) {
                    // 彩色转灰度
                    int color = bitmap1.getPixel(j, t * height + i);
                    int r, g, b, a;
                    if (bitmap1.hasAlpha()) {
                        a = Color.alpha(color);
                        r = Color.red(color);
                        g = Color.green(color);
                        b = Color.blue(color);
                        float alpha = (float) a / 255;
                        // Transparent pixels are blended over white. For example, r=0 with alpha
                        // 128 gives ceil(-255*0.502)+255 = 127, and alpha 0 always gives 255.
                        r = (int) Math.ceil((r - 255) * alpha) + 255;
                        g = (int) Math.ceil((g - 255) * alpha) + 255;
                        b = (int) Math.ceil((b - 255) * alpha) + 255;
                    } else {
                        r = Color.red(color);
                        g = Color.green(color);
                        b = Color.blue(color);
                    }


                    // A dot is white only when every channel is above 160. Any darker channel
                    // makes it black, written as 1.
                    if (r > 160 && g > 160 && b > 160) {
                        sb.append("0");
                    } else {
                        sb.append("1");
                    }
                }
                //判断遍历完计算的宽度是否能整除8，不能整除需要补齐
                if (rem_width > 0) {
                    sb.append(div8width);
                }
                //一行颜色读完后再加入数组
                byteArray_line.add(sb.toString());
            }

            // 把每一行的二进制字符串每8位一组转成16进制字符串
            ArrayList<String> hexStrArr = new ArrayList<String>();
            for (String temp : byteArray_line) {
                sb.delete(0, sb.length());
                // The padding makes every row string's length a multiple of 8, so substring(i,
                // i+8) never runs past the end.
                for (int i = 0; i < temp.length(); i += 8) {
                    String str = temp.substring(i, i + 8);		//每8个一组
                    sb.append(binaryStrToHexString(str));
                }
                hexStrArr.add(sb.toString());
            }

            hexList.addAll(hexStrArr);		// byte[]数组第一行是begin命令字符串，后面是byte转16进制字符串

        }

        //转成二维字节数组传出
        for (String str : hexList) {
            // The list keeps each band's header followed by its rows, in band order, which is the
            // order the printer must receive them.
            retList.add(hexStringToBytes(str));
        }

        return retList;
    }


    /**
     * 将生成的图片转成一维数组
     */
    public static byte[] decodeBitmap(Bitmap bitmap, int height) {

        // Any exception is printed and turned into a null return, as is a null list from the
        // conversion.
        try {
            ArrayList<byte[]> array = decodeBitmapToDataList(bitmap, height);
            if (array == null)
                return null;

            int dataLen = 0;
            //获取二维数组的总长度
            for (byte[] b : array) {
                dataLen += b.length;
            }

            //把二维数组转成一维
            byte[] oneDimensionalData = new byte[dataLen];
            int offset = 0;
            for (byte[] b : array) {
                System.arraycopy(b, 0, oneDimensionalData, offset, b.length);
                offset += b.length;
            }

            return oneDimensionalData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decodeBitmap(Bitmap bitmap) {
        // The default band height is the largest one a single yL byte allows.
        return decodeBitmap(bitmap, 255);
    }

    /**
     * 将原图缩放绘制到一张255x255的白底新图上
     */
    public static Bitmap compressPic(Bitmap bm) {
        // 获取这个图片的宽和高
        int width = bm.getWidth();
        // The whole source is stretched into 255x255 regardless of its aspect ratio.
        int height = bm.getHeight();

        //指定新的宽高
        int newWidth = 255;
        int newHeight = 255;

        //生成新的图片
        Bitmap newbm = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newbm);

        // Filling with white first keeps any transparent area white on the new image.
        canvas.drawColor(Color.WHITE);

        //将旧图片画到新图片上
        canvas.drawBitmap(bm, new Rect(0, 0, width, height), new Rect(0, 0, newWidth, newHeight), null);
        return newbm;
    }

    /**
     * 图片二值化，黑白化：根据各个像素点的灰度值变成黑色的点或不显示的白点
     */
    private static final byte[] ESC_LINE_SPACING_ZERO = {0x1B, 0x33, 0x00};   //设定行间距为0
    /**
     * ESC 3 0 sets the line spacing to zero so that consecutive 24-dot bands print with no gap,
     * and ESC * begins each band.
     */
    private static final byte[] ESC_BMP = {0x1B, 0x2A};

    /**
     * ESC * mode 33: each band is 24 rows, packed column by column as 3 bytes. For example,
     * 240x240 needs 10 bands of 5+720+1 bytes, plus 3, which is 7263 bytes.
     */
    public static byte[] draw2PxPoint(Bitmap bmp) throws IOException {
        //用来存储转换后的位图数据：行间距指令3字节，每24行一段，
        //每段5字节指令头、每列3字节、1字节换行，高度不能整除24时按整段计
        byte[] bmpByte = new byte[3 + (bmp.getHeight() + 23) / 24 * (5 + bmp.getWidth() * 3 + 1)];
        int offset = 0;
        bmpByte[offset++] = ESC_LINE_SPACING_ZERO[0];
        bmpByte[offset++] = ESC_LINE_SPACING_ZERO[1];
        bmpByte[offset++] = ESC_LINE_SPACING_ZERO[2];
        // The float comparison counts a partial last band, matching the (height+23)/24 sizing
        // above. Rows below the image come out white through px2Byte.
        for (int k = 0; k < bmp.getHeight() / 24f; ++k) {
            //设置图片打印格式

            bmpByte[offset++] = ESC_BMP[0];
            bmpByte[offset++] = ESC_BMP[1];
            // 24点双密度模式
            bmpByte[offset++] = 0x21;

            /**
             * Xl=bmp.getWidth()%256 Xh=bmp.getWidth()/256
             * 这两个值就是利用打印的图像的宽度 比如想打印 576像素宽的一个图片
             * Xl=(576)%256=64
             * Xh= 576/256 = 2
             */
            bmpByte[offset++] = (byte) (bmp.getWidth() % 256); //nL
            // nH is the width divided by 256. Together with nL, it tells the printer how many
            // 3-byte columns follow.
            bmpByte[offset++] = (byte) (bmp.getWidth() / 256); //nH

            // 逐列处理
            for (int x = 0; x < bmp.getWidth(); ++x) {

                // 每列24个点分成3个字节
                for (int m = 0; m < 3; ++m) {
                    // 每8个Y轴的Pixel打印成一个8位二进制
                    for (int b = 0; b < 8; ++b) {
                        //bmp图片进行点转换成图像数据,供打印机使用
                        byte tmp = px2Byte(x, k * 24 + m * 8 + b, bmp);
                        // Adding the byte to itself shifts it left by one before the new dot is
                        // added, so after eight steps the topmost dot ends up in the high bit.
                        // Each slot starts at zero because the array is new.
                        bmpByte[offset] = (byte) ((bmpByte[offset] + bmpByte[offset]) + tmp);
                    }
                    offset++;
                }
            }
            //这里表示一段图片数据完成，加换行
            bmpByte[offset++] = 0x0A;
        }
        return bmpByte;
    }


    /**
     * 将一个像素点转换为黑(1)或白(0)
     */
    public static byte px2Byte(int x, int y, Bitmap bit) {
        // Coordinates outside the bitmap, such as the padding rows of the last band, count as
        // white.
        if (x < bit.getWidth() && y < bit.getHeight()) {
            byte b;
            int pixel = bit.getPixel(x, y);
            int red = (pixel & 0x00ff0000) >> 16; // 取高两位
            int green = (pixel & 0x0000ff00) >> 8; // 取中两位
            int blue = pixel & 0x000000ff; // 取低两位
            int gray = RGB2Gray(red, green, blue);
            // Gray values below 128 become a black dot (1), and everything else becomes white (0).
            if (gray < 128) {
                b = 1;
            } else {
                b = 0;
            }
            return b;
        }
        return 0;
    }

    /**
     * 多个byte数组合并成一个byte数组
     * 合并到bigByte
     */
    public static byte[] mergerByteArray(byte[]... bytes) {
        byte[] bigByte = null;
        int length = 0;
        // Totals the lengths first so one array can be allocated, then copies the inputs in
        // argument order.
        for (byte[] b : bytes) {
            length += b.length;     //计算byteArray总长度
        }
        bigByte = new byte[length];
        int countLength = 0;
        for (byte[] b : bytes) {
            for (byte b2 : b) {
                bigByte[countLength] = b2;
                countLength++;
            }
        }

        return bigByte;
    }


    /**
     * 八位二进制字符串转成两位十六进制字符串
     */
    public static String binaryStrToHexString(String binaryStr) {
        String retStr = "";
        // Only the first eight characters are read, as two nibbles. A nibble that is not a '0'/'1'
        // pattern adds no digit, so the result can be shorter than two characters.
        String str1 = binaryStr.substring(0, 4);
        String str2 = binaryStr.substring(4, 8);

        for (int i = 0; i < binaryArray.length; i++) {
            if (str1.equals(binaryArray[i])) {
                retStr += hexStr.substring(i, i + 1);
            }
        }

        for (int i = 0; i < binaryArray.length; i++) {
            if (str2.equals(binaryArray[i])) {
                retStr += hexStr.substring(i, i + 1);
            }
        }

        return retStr;
    }

    /*
    *将十六进制字符串列表转换成byte[]，然后传入打印
    *
    */
    public static byte[] hexListToByte(List<String> code) {
        // Each string is converted on its own and the results are joined in list order.
        List<byte[]> listbyte = new ArrayList<byte[]>();
        for (String str : code) {
            listbyte.add(hexStringToBytes(str));
        }

        int length = 0;
        for (byte[] b : listbyte) {
            length += b.length;     //计算byteArray总长度
        }

        byte[] bigByte = new byte[length];
        int countLength = 0;
        for (byte[] b : listbyte) {
            System.arraycopy(b, 0, bigByte, countLength, b.length);
            countLength += b.length;
        }
        return bigByte;
    }

    /**
     * @param hex 需要转化的16进制的字符串
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hex) {
        // null or empty input gives null rather than an empty array.
        if ((hex == null) || (hex.equals(""))) {
            return null;
        } else {
            // Upper-casing is needed because hexStr contains only upper-case digits. With an odd
            // length, the last character is dropped by the division by 2.
            hex = hex.toUpperCase();
            int len = hex.length() / 2;
            byte[] b = new byte[len];
            char[] hc = hex.toCharArray();
            for (int i = 0; i < len; i++) {
                int p = 2 * i;
                // The first digit becomes the high nibble. For example, "1D" gives 1<<4 | 13 = 29.
                b[i] = (byte) (charToByte(hc[p]) << 4 | charToByte(hc[p + 1]));
            }
            return b;
        }

    }

    private static byte charToByte(char c) {
        return (byte) hexStr.indexOf(c);
    }
}
