/*
 * Builds a queue ticket from the caller's values and sends it to whichever printer is stored in
 * the Printer settings, reporting the outcome to the caller's Handler as a message code. printText
 * picks the footer text, shows a loading view, reads the printer type and hands off to the
 * Bluetooth, network or USB method. Each of these queues its work on the shared executor from
 * ThreadExectorUtils, so printText returns before printing finishes. The singleton holds one
 * loadView field that every printText call overwrites, and the worker tasks capture it at hand-off
 * time.
 */
package com.pellatra.momoqueuehd.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pellatra.momoqueuehd.model.BasePrintSetting;
import com.pellatra.momoqueuehd.model.Printer;
import com.pellatra.momoqueuehd.print.BluetoothManager;
import com.pellatra.momoqueuehd.print.UsbPrinter;
import com.pellatra.momoqueuehd.view.LoadView;

import java.util.Set;

public class PrinterUtil {
    /**
     * Result codes sent as the Handler message's what value. NO_SETUP_PRINT covers both a missing
     * printer setting and a Bluetooth adapter with no paired devices.
     */
    public static final int PRINT_FAIL = -1;
    public static final int SUCCESS_PRINT = 1;
    public static final int NO_SETUP_PRINT = -3;
    /**
     * volatile is what makes the double-checked locking in getInstance work, so another thread
     * never sees a half-built instance.
     */
    private static volatile PrinterUtil mSinglePrint = null;
    private LoadView loadView;

    private PrinterUtil() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static PrinterUtil getInstance() {
        if (mSinglePrint == null) {
            synchronized (PrinterUtil.class) {
                if (mSinglePrint == null) {
                    mSinglePrint = new PrinterUtil();
                }
            }
        }
        return mSinglePrint;
    }

    /**
     * number is printed right after deskName, alsoNumber is the count of tables ahead, and
     * qrCodeBit may be null. Results arrive later on handler, except for the setup and Bluetooth
     * errors, which are sent before this method returns.
     */
    public void printText(final Context context, final String storeName,
                          final String peopleNum, final String deskName, final int number, final String time, final int alsoNumber, final Bitmap qrCodeBit, final Handler handler) {

        BasePrintSetting baseSetting = BasePrintSetting.getBasePrintSetting(context);
        String printTxt;
        // The fixed default footer is used both when no print settings are saved and when the
        // saved text is empty.
        if (baseSetting == null) {
            printTxt = "*过号作废*\n*最终解释权归本餐厅所有*\n*如有问题或需帮助，请联系工作人员*\n";
        } else {
            printTxt = baseSetting.getPrintTxt();
            if (printTxt == null || TextUtils.isEmpty(printTxt)) {
                printTxt = "*过号作废*\n*最终解释权归本餐厅所有*\n*如有问题或需帮助，请联系工作人员*\n";
            }
        }

        // loadView is one shared field that is replaced on each call. Each worker task hides the
        // view shown for its own call.
        loadView = new LoadView(context);
        loadView.show(context);
        Printer printer = Printer.getPrint(context);
        // With no printer saved, no worker is started, so the view is hidden here and the result
        // is sent at once.
        if (printer == null) {
            CmmUtil.showToast(context, "未配置打印机");
            handler.obtainMessage(NO_SETUP_PRINT).sendToTarget();
            loadView.hide();
        } else {
            // The type is stored as an ordinal of Printer.Type, so reordering that enum's
            // constants changes which branch a saved setting selects.
            if (printer.getPrintType() == Printer.Type.Blue.ordinal()) {
                BluetoothAdapter mBtAdapter = BluetoothUtil.getBTAdapter();
                final Set<BluetoothDevice> bluetoothDeviceSet = mBtAdapter.getBondedDevices();
                // A disabled adapter is reported as PRINT_FAIL, whereas an enabled adapter with no
                // paired device is reported as NO_SETUP_PRINT.
                if (!mBtAdapter.isEnabled()) {
                    CmmUtil.showToast(context, "蓝牙还未开启");
                    handler.obtainMessage(PRINT_FAIL).sendToTarget();
                    loadView.hide();
                    return;
                }
                if (bluetoothDeviceSet.size() == 0) {
                    CmmUtil.showToast(context, "获取打印机失败，请先与设备进行配对");
                    handler.obtainMessage(NO_SETUP_PRINT).sendToTarget();
                    loadView.hide();
                } else {

                    BlueOP(context,bluetoothDeviceSet,printer,storeName,peopleNum,deskName,number,alsoNumber,time,qrCodeBit,handler,printTxt);
                }
            } else if (printer.getPrintType() == Printer.Type.Net.ordinal()) {
                net_print(context, printer, storeName, peopleNum, deskName, number, alsoNumber, time, qrCodeBit, handler,printTxt);

            } else if (printer.getPrintType() == Printer.Type.USB.ordinal()) {
                usb_print(context, printer, storeName, peopleNum, deskName, number, alsoNumber, time, qrCodeBit, handler,printTxt);
            }
        }
    }

    private void BlueOP(final Context context,
                        final Set<BluetoothDevice> bluetoothDeviceSet, final Printer printer, final String storeName,
                        final String peopleNum, final String deskName, final int number, final int alsoNumber, final String time, final Bitmap qrCodeBit, final Handler handler,final String printTxt) {
        // A final local is needed so the anonymous Runnable can use the view, and so a later
        // printText call that reassigns the field does not change which view this task hides.
        final LoadView loadView = this.loadView;
        ThreadExectorUtils.newInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The bonded set and printer are stored in BluetoothManager before
                // BluetoothUtils.init runs on this same worker thread.
                BluetoothManager.set(bluetoothDeviceSet, printer);
                BluetoothUtils bluetoothUtils = new BluetoothUtils(context);
                boolean sent = bluetoothUtils.init(bluetoothDeviceSet, printer, peopleNum, storeName, deskName, number, alsoNumber, time, qrCodeBit,printTxt, handler);
                // Init's boolean alone decides between SUCCESS_PRINT and PRINT_FAIL. The handler
                // is also given to init, so it may receive further messages from there.
                handler.sendEmptyMessage(sent ? SUCCESS_PRINT : PRINT_FAIL);
                loadView.hide();
            }
        });

    }

    /**
     * The network path hides the loading view before queuing its work, so the view does not stay
     * up while the connection and printing run.
     */
    private void net_print(final Context context, final Printer printer, final String storeName,
                           final String peopleNum, final String deskName, final int number, final int alsoNumber, final String time, final Bitmap qrCodeBit, final Handler handler,final String printTxt) {
        Log.i("net_print: ", printer.getAddress());
        loadView.hide();
        ThreadExectorUtils.newInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                NetPrinter netPrinter = new NetPrinter();
                // IFOpen tells whether the connection succeeded. If it did not, nothing is printed
                // and only PRINT_FAIL is sent.
                netPrinter.Open(context, printer.getAddress(), netPrinter.POS_OPEN_NETPORT);
                if(netPrinter.IFOpen) {
                    netPrinter.Set();
                    netPrinter.PrintText(storeName, 1, 3, 1);
                    netPrinter.PrintNewLines(1);
                    netPrinter.PrintText(deskName + number + "号", 1, 3, 1);
                    netPrinter.PrintNewLines(3);
                    netPrinter.PrintText("取号时间：" + time, 1, 1, 1);
                    netPrinter.PrintNewLines(2);
                    // Passing -1 as alsoNumber leaves out the people and waiting line entirely.
                    if (alsoNumber != -1) {
                        netPrinter.PrintText("人数：" + peopleNum + ", " + "前面还有" + alsoNumber + "桌在等候,请耐心等待", 1, 1, 1);
                        netPrinter.PrintNewLines(3);
                    }
                    netPrinter.PrintText("温馨提示:" , 0, 0,1);
                    netPrinter.PrintNewLines(1);
                    netPrinter.PrintText(printTxt , 0, 0, 1);
                    if (qrCodeBit != null) {
                        netPrinter.PrintNewLines(3);
                        netPrinter.PrintText("扫描以下二维码，随时关注排队进程" , 1, 0, 1);
                        netPrinter.PrintNewLines(1);
                        // The QR bitmap is turned into raster bytes in bands of up to 255 rows by
                        // PrinterUtils.decodeBitmap.
                        netPrinter.sendImg(PrinterUtils.decodeBitmap(qrCodeBit));
                    }
                    // The cut command is sent before Close so that it goes out on the open
                    // connection after all the content.
                    netPrinter.CutPage(6);

                    netPrinter.Close();

                    handler.sendEmptyMessage(SUCCESS_PRINT);
                } else {
                    handler.sendEmptyMessage(PRINT_FAIL);
                }
            }
        });
    }

    private void usb_print(final Context context, final Printer printer, final String storeName,
                           final String peopleNum, final String deskName, final int number, final int alsoNumber, final String time, final Bitmap qrCodeBit, final Handler handler,final String printTxt) {
        final LoadView loadView = this.loadView;
        ThreadExectorUtils.newInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                UsbPrinter usbPrinter = new UsbPrinter();
                // initPrinter builds and sends the whole ticket itself from the same values the
                // network path lays out line by line.
                boolean found = usbPrinter.initPrinter(context, storeName, peopleNum, deskName, number, alsoNumber, time, qrCodeBit,printTxt);
                // SUCCESS_PRINT is sent as soon as a USB printer is asked for, PRINT_FAIL when none
                // is attached.
                handler.sendEmptyMessage(found ? SUCCESS_PRINT : PRINT_FAIL);
                loadView.hide();
            }
        });
    }
}
