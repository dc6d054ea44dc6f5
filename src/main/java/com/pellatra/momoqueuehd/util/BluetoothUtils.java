/*
 * Prints a queue ticket on a Bluetooth receipt printer and holds the helpers that build its bytes.
 * init takes the socket from BluetoothManager.socket and stores it in the bluetoothSocket field.
 * It then writes a fixed sequence of command and GBK text arrays through sendData(byte[]), which
 * reads that field. An IOException anywhere in the sequence stops it, clears
 * BluetoothManager.socket and makes init return false. The remaining members give device lookup by
 * address, socket creation by service UUID, and bitmap encoders that work in 8-row and 24-row
 * bands.
 */
package com.pellatra.momoqueuehd.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import com.pellatra.momoqueuehd.model.Printer;
import com.pellatra.momoqueuehd.print.BluetoothManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 打印相关工具类
 */
public class BluetoothUtils {
    public Context context;
    /**
     * init sets this field and sendData(byte[]) reads it. That overload therefore throws
     * NullPointerException if it is called before a socket has been set.
     */
    public BluetoothSocket bluetoothSocket;
    /**
     * getSocket uses this service record UUID to create the RFCOMM socket.
     */
    private final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public BluetoothUtils(Context context) {
        this.context = context;
    }

    /**
     * @return BluetoothAdapter
     */
    public BluetoothAdapter getBTAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * @param adapter
     * @return devices
     */
    public Set<BluetoothDevice> getBluetoothDevices(BluetoothAdapter adapter) {

        // Only bonded devices are listed, so an unpaired printer never reaches getDevice.
        return adapter.getBondedDevices();
    }

    /**
     * @param bluetoothDevices
     * @param address          蓝牙设备地址
     * @return 蓝牙设备
     */
    public BluetoothDevice getDevice(Set<BluetoothDevice> bluetoothDevices, String address) {
        BluetoothDevice found = null;
        // Returns the first device whose address exactly equals the argument. An empty set or no
        // match returns null.
        Iterator<BluetoothDevice> iterator = bluetoothDevices.iterator();
        while (iterator.hasNext()) {
            BluetoothDevice device = iterator.next();

            if (device.getAddress().equals(address)) {
                found = device;
                Log.i("getDevice: ", found.getName());
                break;
            }

        }
        return found;
    }

    /**
     * 打印取号小票
     * @return 发送成功返回 true
     */
    public boolean init(Set<BluetoothDevice> bluetoothDevices, Printer mPrinter,
            String peopleNumber, String storeName, String prefix, int showNumber,
            int alsoNumber, String time, Bitmap qrCode, String attention, Handler handler) {

        Log.w("BluetoothDevice:", "打印中");
        try {

            // Uses the shared socket, null when the printer is not paired or did not connect.
            bluetoothSocket = BluetoothManager.socket;
            if (bluetoothSocket == null) {
                return false;
            }
            // The order of the writes decides which commands precede which text. The store name
            // and queue number follow TextSizeA and alignA. initPrintA, alignA and TextSizeB come
            // before the time and wait lines, and TextSizeC comes before the tip.
            sendData(start());
            sendData(TextSizeA());
            sendData(alignA());
            sendData(prinText(storeName));
            sendData(prinLine(2));
            // For example, a prefix of "A" and a showNumber of 12 print "A12号".
            sendData(prinText(prefix + showNumber + "号"));
            sendData(prinLine(1));
            sendData(initPrintA());
            sendData(alignA());
            sendData(TextSizeB());
            sendData(prinLine(3));
            sendData(prinText("取号时间：" + time));
            if (alsoNumber != -1) { //前面还有多少桌未就餐
                // An alsoNumber of -1 skips the people count and the wait line altogether.
                sendData(prinLine(2));
                sendData(prinText("人数：" + peopleNumber + ", 前面还有" + alsoNumber + "桌在等候" + ",请耐心等待"));
            }
            sendData(TextSizeC());
            sendData(prinLine(2));
            sendData(prinText("*温馨提示:"));
            sendData(prinLine(1));
            sendData(prinText(attention));
            if (qrCode != null) {// 二维码打印图片
                // A null qrCode skips this header and the image. Otherwise the image bytes come
                // from PrinterUtils.decodeBitmap.
                sendData(prinLine(3));
                sendData(prinText("扫描以下二维码，随时关注排队进程"));
                sendData(prinLine(1));
                sendData(com.pellatra.momoqueuehd.util.PrinterUtils.decodeBitmap(qrCode));
            }
            // Five blank lines and then the cut command end every ticket that got this far.
            sendData(prinLine(5));
            sendData(cutA());
            // true only means no IOException reached here.
            return true;
        } catch (IOException e) {
            // Only IOException is caught. A RuntimeException reaches the caller and leaves
            // BluetoothManager.socket as it was, for example the NullPointerException that
            // prinText throws for a null storeName or attention.
            e.printStackTrace();
            // The link is gone: the next ticket connects again.
            BluetoothManager.socket = null;
        }
        return false;
    }

    /**
     * @param bluetoothDevice 蓝牙设备信息
     * @return Printer Socket
     */
    public BluetoothSocket getSocket(BluetoothDevice bluetoothDevice) throws IOException {
        BluetoothSocket bluetoothSocket = null;
        // Creating the socket can throw IOException to the caller. A failed connect is only
        // printed, so an unconnected socket can still be returned.
        bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(PRINTER_UUID);
        try {
            bluetoothSocket.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bluetoothSocket;
    }

    /**
     * @param data
     * @param bluetoothSocket
     * @throws IOException
     */
    public void sendData(byte[] data, BluetoothSocket bluetoothSocket) throws IOException {
        OutputStream opstream = bluetoothSocket.getOutputStream();
        // Closes the stream after one write, also when the write throws.
        try {
            opstream.write(data, 0, data.length);
        } finally {
            opstream.close();
        }
    }

    /**
     * @param data
     * @throws IOException
     */
    public void sendData(byte[] data) throws IOException {
        // The write goes to the bluetoothSocket field, which init must have set. Each call
        // flushes, so init's arrays reach the stream in call order.
        OutputStream opstream = bluetoothSocket.getOutputStream();
        try {
            opstream.write(data);
            opstream.flush();
        } catch (Exception e) {
            // Only a failed write closes the stream, and the error goes on to the caller. After a
            // successful write the stream stays open for later calls on the same socket.
            opstream.close();
            throw e;
        }
    }


    /**
     * @param dataList
     * @param bluetoothSocket
     * @throws IOException
     */
    public void sendDataA(List<byte[]> dataList, BluetoothSocket bluetoothSocket)
            throws IOException {
        // A null or empty list returns at once. A null socket with a non-empty list throws
        // NullPointerException.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        OutputStream opstream = bluetoothSocket.getOutputStream();

        // Arrays go out in list order, and each is flushed before the next.
        for (byte[] data : dataList) {
            try {
                opstream.write(data);
                opstream.flush();
            } catch (IOException e) {
                // A failed write closes the stream and stops the list.
                opstream.close();
                throw e;
            }
        }


    }

    public String initPrint() {
        // The String forms decode bytes below 0x80 with the platform default charset, one char per
        // byte. The byte[] forms below carry the same sequences.
        return new String(new byte[]{0x1b, 0x40});
    }

    public String TextSize() {
        return new String(new byte[]{0x1d, 0x21, 0x02});
    }

    public String align() {
        return new String(new byte[]{0x1b, 0x61, 0x01});
    }

    public String cut() {
        return new String(new byte[]{0x1D, 0x56, 0x41, 0x00});
    }

    public String weight() {
        return new String(new byte[]{0x1b, 0x45, 0x01});
    }

    public String height() {
        return new String(new byte[]{0x1B, 0x33, 0x45});
    }

    public byte[] initPrintA() {
        // Each call returns a new array, so a caller's changes never reach later calls.
        return new byte[]{0x1b, 0x40};
    }

    public byte[] start() {
        return new byte[]{0x1b, 0x64, 2};
    }

    public byte[] TextSizeC() {
        return new byte[]{0x1d, 0x21, 0x00};
    }

    public byte[] TextSizeB() {
        return new byte[]{0x1d, 0x21, 0x01};
    }

    public byte[] prinLine(int num) {
        // A num of zero or less gives an empty array, and 2 gives two 0x0A bytes.
        String s = "";
        for (int i = 0; i < num; i++) {
            s += "\n";
        }
        return s.getBytes(Charset.forName("GBK"));
    }

    public byte[] prinText(String s) {
        // GBK lets Chinese ticket text such as "号" encode. Characters GBK cannot encode get the
        // charset's default replacement bytes.
        return s.getBytes(Charset.forName("GBK"));
    }

    public byte[] TextSizeA() {
        return new byte[]{0x1d, 0x21, 0x02};
    }

    public byte[] alignA() {
        return new byte[]{0x1b, 0x61, 0x01};
    }

    public byte[] cutA() {
        return new byte[]{0x1D, 0x56, 0x41, 0x00};
    }

    public byte[] weightA() {
        return new byte[]{0x1b, 0x45, 0x01};
    }

    public byte[] heightA() {
        return new byte[]{0x1B, 0x33, 0x45};
    }


    /**
     * 获取读取图片的字节
     *
     * @param bitmap
     * @return
     */
    public String getReadBitMapBytes(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        System.out.println("width=" + bitmapWidth + ", height=" + bitmapHeight);

        // One byte per column for each band of 8 rows, rounded up, then padded with blank bytes to
        // whole 322-byte chunks. For example, 240x250 gives 240 * 32 = 7680 bytes, padded to 7728.
        byte[] data = new byte[(bitmapWidth * ((bitmapHeight - 1) / 8 + 1) + 321) / 322 * 322];
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        byte[] px = new byte[3];
        // Pixels come back row-major, with pixel (x, y) at index y * width + x.
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        int k = 0;
        for (int i = 0; i < bitmapHeight; i++) {
            // m is the 8-row band that holds row i, so rows 0 to 7 are band 0 and row 8 starts
            // band 1.
            int m = i / 8;
            for (int j = 0; j < bitmapWidth; j++) {
                int pixel = pixels[i * bitmapWidth + j];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;

                px[0] = (byte) r;
                px[1] = (byte) g;
                px[2] = (byte) b;

                // 非白色像素置位
                if (r != 255 || g != 255 || b != 255) {
                    // Any pixel that is not pure white sets a bit, and alpha is not read. The byte
                    // index is band * width + column, and the band's top row takes 0x80. For
                    // example, row 10, column 5 at width 240 sets 0x20 in byte 245.
                    k = m * bitmapWidth + j;
                    data[k] = (byte) ((byte) (0x80 >> (byte) (i - m * 8)) | data[k]);
                }
            }
        }

        byte buf[] = new byte[322];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int len = 0;
        int count = 0;
        // data.length is a multiple of 322, so the final byte completes a chunk and no partial
        // chunk remains.
        for (int i = 0; i < data.length; i++) {
            buf[len++] = data[i];
            // Records are 5 header bytes, a 322-byte chunk, and CR LF, totalling 329. At most 40
            // are written. For example, 240x240 gives 7200 bytes, padded to 23 records.
            if (len == 322) {
                if (count < 40) {
                    byte cmd[] = null;
                    cmd = new byte[329];
                    cmd[0] = 0x1B;
                    cmd[1] = 0x2A;
                    cmd[2] = 0x01;
                    cmd[3] = 0x42;
                    cmd[4] = 0x01;
                    System.arraycopy(buf, 0, cmd, 5, buf.length);
                    cmd[cmd.length - 2] = 0x0D;
                    cmd[cmd.length - 1] = 0x0A;
                    outputStream.write(cmd, 0, cmd.length);
                    try {
                        outputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    count++;
                }

                len = 0;
            }
        }


        byte[] rv = outputStream.toByteArray();
        // ISO-8859-1 keeps each byte as one char, so the image bytes come back unchanged.
        return new String(rv, Charset.forName("ISO-8859-1"));
    }

    public Bitmap compressPic(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int newWidth = 240;
        int newHeight = 240;

        // Both sides are stretched to 240 independently, so the aspect ratio is lost. The white
        // fill before drawing makes transparent source areas white.
        Bitmap resizedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizedBitmap);
        canvas.drawColor(Color.WHITE);
        Rect rect1 = new Rect(0, 0, w, h);
        Rect rect2 = new Rect(0, 0, newWidth, newHeight);
        canvas.drawBitmap(bitmap, rect1, rect2, null); // 画出压缩图像
        return resizedBitmap;
    }

    public byte px2Byte(int x, int y, Bitmap bit) {
        // Coordinates past the right or bottom edge return 0. This pads the rows below the image
        // in the last band of draw2PxPoint.
        if (x < bit.getWidth() && y < bit.getHeight()) {
            byte b;
            int pixel = bit.getPixel(x, y);
            int red = (pixel & 0x00ff0000) >> 16; // 取高两位
            int green = (pixel & 0x0000ff00) >> 8; // 取中两位
            int blue = pixel & 0x000000ff; // 取低两位
            int gray = RGB2Gray(red, green, blue);
            // A gray value below 128 prints. Pure red gives 76 and returns 1, and pure green gives
            // 149 and returns 0.
            if (gray < 128) {
                b = 1;
            } else {
                b = 0;
            }
            return b;
        }
        return 0;
    }

    private int RGB2Gray(int r, int g, int b) {
        // The weights sum to 1, so for channels from 0 to 255 the truncated result stays in 0 to
        // 255.
        return (int) (0.29900 * r + 0.58700 * g + 0.11400 * b); // 灰度转化公式
    }

    /**
     * 打印两色图形
     *
     * @param bit 传入的图像位图
     */
    public byte[] draw2PxPoint(Bitmap bit) {
        // 先设置一个足够大的size
        int size = 3 + (bit.getHeight() + 23) / 24 * (5 + bit.getWidth() * 3 + 1);
        // The line-spacing command, then per 24-row band 5 header bytes, 3 bytes per column and a
        // newline. For example, 240x240 needs 3 + 10 * (5 + 720 + 1) = 7263 bytes.
        byte[] data = new byte[size];
        int k = 0;
        // 设置行距为0的指令
        data[k++] = 0x1B;
        data[k++] = 0x33;
        data[k++] = 0x00;
        // 逐行打印
        for (int j = 0; j < bit.getHeight() / 24f; j++) {

            // The float comparison runs ceil(height / 24) bands, which matches the band count used
            // for size. A height of 250 runs bands 0 to 10.
            data[k++] = 0x1B;
            data[k++] = 0x2A; // 0x1B 2A 表示图片打印指令
            data[k++] = 33; // m=33时，选择24点密度打印
            // A width of 240 splits into 240 and 0, and 300 splits into 44 and 1.
            data[k++] = (byte) (bit.getWidth() % 256); // nL
            data[k++] = (byte) (bit.getWidth() / 256); // nH

            // 对于每一行，逐列打印
            for (int i = 0; i < bit.getWidth(); i++) {
                // 每列24个像素点，分为3个字节存储
                for (int m = 0; m < 3; m++) {
                    // 每个字节表示8个像素点，0表示不打印，1表示打印
                    for (int n = 0; n < 8; n++) {
                        byte b = px2Byte(i, j * 24 + m * 8 + n, bit);
                        // Doubling the byte and adding the bit shifts each new pixel in at the
                        // bottom, so the first of the 8 pixels lands in bit 0x80. For example,
                        // bits 1, 0, 1 give 1, then 2, then 5.
                        data[k] += data[k] + b;
                    }
                    k++;
                }
            }
            data[k++] = 10; // 换行
        }
        // A bitmap of zero height returns just the 3-byte spacing command.
        return data;
    }


}
