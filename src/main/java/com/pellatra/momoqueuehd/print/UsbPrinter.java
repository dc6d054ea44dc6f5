/*
 * Prints a queue ticket on a USB printer by sending command bytes from ESCUtil and GBK text over
 * one bulk OUT endpoint. initPrinter stores the ticket fields on the shared instance, registers a
 * receiver, and asks for permission on each attached device whose first interface has the printer
 * class. When the permission broadcast reports a grant, the receiver keeps that device and calls
 * print. print opens and claims interface 0 and queues a job that writes the ticket through
 * printText and printLine. A detach broadcast calls destroy, which unregisters the receiver and
 * closes the connection.
 */
package com.pellatra.momoqueuehd.print;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.widget.Toast;

import com.pellatra.momoqueuehd.util.ESCUtil;
import com.pellatra.momoqueuehd.util.PrinterUtils;
import com.pellatra.momoqueuehd.util.ThreadExectorUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class UsbPrinter {
    /**
     * The same action string is used for the PendingIntent in init and for the receiver's filter,
     * so a permission result comes back to mUsbDeviceReceiver only while both match.
     */
    private static final String ACTION_USB_PERMISSION = "com.usb.printer.USB_PERMISSION";
    private Context mContext;
    private UsbManager mUsbManager;
    private UsbDevice mUsbDevice;
    private PendingIntent mPermissionIntent;
    private UsbDeviceConnection mUsbDeviceConnection;
    private static UsbPrinter mInstance;
    /**
     * print sets this while it scans the endpoints of interface 0, and every bulk transfer in this
     * class sends to it.
     */
    private UsbEndpoint usbEndpoint;
    String deskName = "";
    Bitmap qrCode = null;
    /**
     * also_number set to -1 leaves out the line with the people count and the tables waiting
     * ahead.
     */
    int number, also_number;//号牌、前方剩余桌数
    String time = "";//当前时间
    String storeName = "";//品牌名
    String printTxt = "";//提示信息
    String peopleNum = "";//人数

    /**
     * 获取打印机对象
     * @return 打印机对象
     */
    public static UsbPrinter getInstance() {
        // The check is repeated inside the lock so that two threads entering together still create
        // only one instance.
        if (mInstance == null) {
            synchronized (UsbPrinter.class) {
                if (mInstance == null) {
                    mInstance = new UsbPrinter();
                }
            }
        }
        return mInstance;
    }

    /**
     * usb打印排队数据初始化
     * @param mContext 上下文
     * @param peopleNum 人数
     * @param deskName 餐桌名称
     * @param number   餐桌排序号
     * @param time     生成排队号的时间
     * @param storeName 店铺名称
     * @param qrCode  公众号二维码图片
     * @param printTxt  公众号关注提示语
     * @param also_number 前方剩余桌数  -1代表不显示
     * @return 找到USB打印机并已请求权限
     */
    public boolean initPrinter(Context mContext, String storeName, String peopleNum,String deskName, int number, int also_number, String time, Bitmap qrCode, String printTxt) {
        // The call goes to the shared instance, not to this one, so any UsbPrinter reference fills
        // and prints the same ticket state.
        return UsbPrinter.getInstance().init(mContext,  storeName, peopleNum, deskName, number, also_number, time, qrCode, printTxt);
    }

    /**
     * The fields are overwritten on every call, and the queued print job reads them when it runs,
     * not when it is queued.
     */
    private boolean init(Context mContext,String storeName,String peopleNum,String deskName, int number,int also_number, String time, Bitmap qrCode, String printTxt) {
        this.peopleNum = peopleNum;
        this.deskName = deskName;
        this.number = number;
        this.also_number = also_number;
        this.time = time;
        this.storeName = storeName;
        this.qrCode = qrCode;
        this.printTxt = printTxt;
        // The receiver is registered once on the application; destroy unregisters it at detach.
        boolean registered = this.mContext == mContext.getApplicationContext();
        this.mContext = mContext.getApplicationContext();
        mUsbManager = (UsbManager) this.mContext.getSystemService(Context.USB_SERVICE);
        mPermissionIntent = PendingIntent.getBroadcast(this.mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // On the first call mContext is null, so registered is false and the receiver is
        // registered. Later calls find the application context already stored and skip this step,
        // until destroy sets mContext back to null.
        if (!registered) {
            this.mContext.registerReceiver(mUsbDeviceReceiver, filter);
        }
        boolean found = false;
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        // Every matching device gets its own permission request. Each grant that comes back calls
        // print with that device.
        for (UsbDevice device : deviceList.values()) {
            Log.w("deviceList:", "deviceList" + device.getInterface(0).getInterfaceClass());
            if (device.getInterface(0).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                mUsbManager.requestPermission(device, mPermissionIntent);
                found = true;
            }
        }
        // True means at least one request was sent, not that permission was granted. Printing
        // starts later, from the broadcast.
        return found;
    }

    private final BroadcastReceiver mUsbDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    // Permission is read from the grant extra, which defaults to false when it is
                    // absent. A denial only shows a toast and prints nothing.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        mUsbDevice = usbDevice;
                        print();
                    } else {
                        Toast.makeText(context, "Permission denied for device " + usbDevice, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                // Detach ends the session only after a device has been granted, because mUsbDevice
                // is set only in the grant branch.
                if (mUsbDevice != null) {
                    Toast.makeText(context, "Device closed", Toast.LENGTH_SHORT).show();
                    destroy();
                }
            }
        }
    };

    /**
     * Only the first bulk OUT endpoint of interface 0 is used. The loop breaks there. If no
     * endpoint matches, nothing is printed and no toast is shown.
     */
    public void print() {
        if (mUsbDevice != null) {
            UsbInterface usbInterface = mUsbDevice.getInterface(0);
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                usbEndpoint = usbInterface.getEndpoint(i);
                if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    // One connection serves every ticket; destroy closes it at detach.
                    if (mUsbDeviceConnection == null) {
                        mUsbDeviceConnection = mUsbManager.openDevice(mUsbDevice);
                    }
                    if (mUsbDeviceConnection != null) {
                        // The true argument forces the claim, which takes the interface from any
                        // kernel driver bound to it.
                        mUsbDeviceConnection.claimInterface(usbInterface, true);
                        // Printing runs off the main thread because each bulkTransfer can block
                        // for up to 3000 ms. It runs on the print executor, so one ticket prints
                        // at a time and init for the next waits until it is done.
                        ThreadExectorUtils.newInstance().getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                //define print format
                                bold(true);
                                // Each printText call sends size, then alignment, then the text.
                                // Align 1 centres the text, following setAlign's mapping.
                                printText(storeName, 1, 3);
                                printLine(1);
                                printText(deskName + number + "号", 1, 3);
                                printLine(3);
                                printText("取号时间：" + time, 1, 1);
                                printLine(2);
                                if (also_number != -1) {
                                    printText("人数：" + peopleNum + ", 前面还有" + also_number + "桌在等候,请耐心等待", 1, 1);
                                    printLine(3);
                                }
                                printText("*温馨提示:", 0, 0);
                                printLine(1);
                                printText(printTxt, 0, 0);
                                // The QR block, its caption and the centred image are sent only
                                // when a bitmap was passed to init.
                                if (qrCode != null) {
                                    printLine(3);
                                    printText("扫描以下二维码，随时关注排队进程", 1, 0);
                                    printLine(1);
                                    setAlign(1);
                                    prinImage(PrinterUtils.decodeBitmap(qrCode));
                                }

                                // Blank lines are fed before the cut command.
                                printLine(5);
                                cutPager();
                            }
                        });
                    }
                    break;
                }
            }
        } else {
            Toast.makeText(mContext, "No available USB print device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One bulk transfer with a 3000 ms timeout. The returned byte count is not checked, so a short
     * or failed transfer is not reported.
     */
    public void write(final byte[] b) {
        if (mUsbDeviceConnection != null) {
            mUsbDeviceConnection.bulkTransfer(usbEndpoint, b, b.length, 3000);
        } else {
            Log.d("Return Status", "打印失败");
        }
    }

    public void prinImage(byte[] b) {
        if (mUsbDeviceConnection != null) {
            mUsbDeviceConnection.bulkTransfer(usbEndpoint, b, b.length, 3000);
        } else {
            Log.d("Return Status", "打印失败");
        }
    }

    /**
     * Chunks are sent in list order, each as its own transfer. A null or empty list sends nothing.
     */
    public void writeImg(ArrayList<byte[]> cmdList) {
        if (cmdList != null && cmdList.size() > 0) {
            if (mUsbDeviceConnection != null) {
                for (byte[] cmd : cmdList) {
                    mUsbDeviceConnection.bulkTransfer(usbEndpoint, cmd, cmd.length, 3000);
                }
            } else {
                Log.d("Return Status", "打印失败");
            }
        }
    }

    /**
     * Size and alignment are re-sent before every text. If GBK encoding fails, an empty array is
     * written after those two commands.
     */
    public void printText(String text, int alignType, int fontSize) {
        Log.w("UsbPrinter:", "UsbPrinter_" + text);
        setTextSize(fontSize);
        setAlign(alignType);
        byte[] data = new byte[0];
        try {
            data = text.getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        write(data);
    }

    /**
     * The newline goes first, in the platform default charset. No size or alignment is sent, so
     * the text keeps the settings of the previous commands.
     */
    public void printTextNewLine(String text) {
        byte[] data = new byte[0];
        try {
            data = text.getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        write(new String("\n").getBytes());
        write(data);
    }

    /**
     * Each blank line goes through printText, so it also resets the size to 0 and the alignment to
     * centre. For example, printLine(3) makes nine writes: size, align and "\n", three times.
     */
    public void printLine(int lines) {
        for (int i = 0; i < lines; i++) {
            printText("\n", 1, 0);
        }
    }

    public void printBarCode(String code) {
        write(ESCUtil.getPrintBarCode(code, 5, 90, 5, 2));
    }

    public void printQRCode(String url) {
        write(ESCUtil.getPrintQRCode2(url,360));
    }

    public void printBitmap(Bitmap bitmap) {
        write(ESCUtil.printBitmap(bitmap));
    }



    public void setTextSize(int fontZoom){
        write(ESCUtil.setTextSize(fontZoom));
    }

    public void bold(boolean isBold) {
        if (isBold) {
            write(ESCUtil.boldOn());
        } else {
            write(ESCUtil.boldOff());
        }

    }

    // 0:左对齐 1:居中 2:右对齐
    public void setAlign(int alignType) {
        // Only 0, 1 and 2 select a command. Any other value leaves cmd null when it is passed to
        // write.
        byte[] cmd = null;
        switch (alignType) {
            case 1:
                cmd = ESCUtil.alignCenter();
                break;
            case 0:
                cmd = ESCUtil.alignLeft();
                break;
            case 2:
                cmd = ESCUtil.alignRight();
                break;
        }
        write(cmd);
    }

    public void cutPager() {
        write(ESCUtil.cutter());
    }

    /**
     * mContext and mUsbManager are nulled so that the next init registers the receiver again and
     * fetches the manager again. mUsbDevice and usbEndpoint keep their values.
     */
    private void destroy() {
        mContext.unregisterReceiver(mUsbDeviceReceiver);
        if (mUsbDeviceConnection != null) {
            mUsbDeviceConnection.close();
            mUsbDeviceConnection = null;
        }
        mContext = null;
        mUsbManager = null;
    }
}
