/*
 * Clicks Main_Rlv_queuInfo_Adapters' print button with each printer type saved by
 * Printer.savePrint, and checks both the result codes and the bytes each printer receives. The
 * network printer is a RawPrinter on the loopback address, USB goes through Robolectric's
 * UsbManager shadow, and Bluetooth goes through the shadow adapter and sockets. setUp signs in,
 * which supplies the store name every ticket must show. printRow seeds numbers 11 and 12 and
 * prints 12, so each ticket reports one table waiting ahead. Result codes arrive as Message.what
 * on a main-looper handler, and print jobs are read until the ESC cutter bytes end them.
 */
package com.pellatra.momoqueuehd.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.JsonObject;
import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.TestSupport;
import com.pellatra.momoqueuehd.data.Main_Rlv_queuInfo_Adapters;
import com.pellatra.momoqueuehd.model.BasePrintSetting;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.model.Printer;
import com.pellatra.momoqueuehd.print.BluetoothManager;
import com.pellatra.momoqueuehd.print.UsbPrinter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import stub.printer.RawPrinter;
import stub.server.QueueServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A queue row's print button on each kind of printer saved by Dialog_Select_Printer, and the paths that print nothing. */
@RunWith(RobolectricTestRunner.class)
public class PrinterUtilTest {

    /**
     * Tickets are decoded as GBK because the Chinese text they carry is compared as strings.
     */
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * Every job ends with these cutter bytes, so drain and endsWith use them to tell when a job is
     * complete.
     */
    private static final byte[] CUT = ESCUtil.cutter();
    private Activity activity;
    /**
     * Codes are kept in arrival order, so list equality checks both the order and the count of
     * results.
     */
    private final List<Integer> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            results.add(msg.what);
        }
    };
    /**
     * Both stay null unless a test starts them, and tearDown stops only the ones that were
     * started.
     */
    private QueueServer server;
    private RawPrinter printer;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestSupport.signIn(activity);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
        if (printer != null) {
            printer.stop();
        }
    }

    /** Number 12 of 小桌 with number 11 still waiting ahead of it; the row's print button clicked. */
    private void printRow(String qrCodeUrl) {
        // Ticket 11 has the same desk type and is still waiting (states -1), which makes the
        // "前面还有1桌" count for number 12 equal 1.
        new LicensePlate("t11", "DT-1001-S", "小桌", "13800000011", 11, "2", -1, "2026-12-17 11:00:00", "2026-12-17 11:00:00", 1001, 1, "admin", "admin").save();
        LicensePlate plate = new LicensePlate("t12", "DT-1001-S", "小桌", "13800000012", 12, "2", -1, "2026-12-17 11:05:00", "2026-12-17 11:05:00", 1001, 1, "admin", "admin");
        plate.setQRCodeUrl(qrCodeUrl);
        plate.save();
        Main_Rlv_queuInfo_Adapters adapter = new Main_Rlv_queuInfo_Adapters(activity, R.layout.main_rlv_queue_item,
                new ArrayList<>(Collections.singletonList(plate)), false, handler, null);
        // A bare View with the print button's id and tag 0 stands for the button of the row at
        // adapter position 0, so onClick works without inflating a list.
        View print = new View(activity);
        print.setId(R.id.iv_print);
        print.setTag(0);
        adapter.onClick(print);
    }

    private static void assertTicket(byte[] job, String footer) {
        // The whole decoded text is passed as each assert's message, so a failure shows what was
        // actually printed.
        String text = new String(job, GBK);
        assertTrue(text, text.contains("测试餐厅"));
        assertTrue(text, text.contains("小桌12号"));
        assertTrue(text, text.contains("人数：2, 前面还有1桌在等候,请耐心等待"));
        assertTrue(text, text.contains(footer));
    }

    private static int indexOf(byte[] b, byte[] part) {
        // Plain subsequence search: it returns the first offset where part matches, or -1.
        for (int i = 0; i + part.length <= b.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(b, i, i + part.length), part)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void networkPrinterGetsTicketWithQrCode() throws Exception {
        server = TestSupport.startServer();
        // The printer listens on NetPrinter.POS_OPEN_NETPORT at the address saved just below.
        printer = RawPrinter.start("127.0.0.1", NetPrinter.POS_OPEN_NETPORT);
        Printer.savePrint(activity, new Printer(Printer.Type.Net.ordinal(), "127.0.0.1", null));
        new BasePrintSetting(false, "*凭此小票就餐*").save(activity);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("UID", "t12");
        ticket.addProperty("StoreID", TestSupport.STORE_ID);
        // The server registers ticket t12 and returns the QRCodeUrl that the row carries into the
        // print.
        printRow(server.putTicket(ticket).get("QRCodeUrl").getAsString());

        TestSupport.waitFor(() -> !results.isEmpty());
        assertEquals(Collections.singletonList(PrinterUtil.SUCCESS_PRINT), results);
        byte[] job = printer.awaitJob(5000);
        assertTicket(job, "*凭此小票就餐*");
        assertTrue(new String(job, GBK).contains("扫描以下二维码，随时关注排队进程"));
        // the QR image as PrinterUtils.decodeBitmap encodes it: GS v 0, xL xH yL yH, then dark dots
        int img = indexOf(job, new byte[]{0x1D, 0x76, 0x30, 0x00});
        // xL is the image width in bytes and yL is its height in dots, so their product is the
        // data length; the high bytes are not read. For example, xL 30 and yL 200 give 6000 data
        // bytes.
        int bytes = (job[img + 4] & 0xFF) * (job[img + 6] & 0xFF);
        // img > 0 means text comes before the image, and the strict bound leaves room after the
        // image for the cutter.
        assertTrue(img > 0 && bytes > 0 && img + 8 + bytes < job.length);
        // More set bits than bytes means an average of over one dark dot per byte; for example,
        // 6000 bytes need at least 6001 dark dots, which a blank image could not give.
        assertTrue(new BigInteger(1, Arrays.copyOfRange(job, img + 8, img + 8 + bytes)).bitCount() > bytes);
        assertTrue(TestSupport.endsWith(job, CUT));
    }

    @Test
    public void usbPrinterGetsTicketOncePermissionIsGranted() throws Exception {
        // A bulk OUT endpoint at address 0x01 with 64-byte packets is the path the print data
        // takes.
        UsbEndpoint out = new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface printerClass = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printerClass.setEndpoints(new Parcelable[]{out});
        UsbConfiguration config = new UsbConfiguration(1, "default", 0, 50);
        config.setInterfaces(new Parcelable[]{printerClass});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0416, 0x5011, 0, 0, 0, "POS", "POS-80", "1.0",
                new UsbConfiguration[]{config}, "0001", false, false, false, false, false)
                .build(ReflectionHelpers.createNullProxy(IUsbSerialReader.class));
        // The true argument gives the shadow's own permission for this device; the print still
        // waits for the app's permission broadcast below.
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        Printer.savePrint(activity, new Printer(Printer.Type.USB.ordinal(), "1002", "POS-80"));

        printRow(null);
        TestSupport.waitFor(() -> !results.isEmpty());
        // SUCCESS_PRINT is reported before any permission arrives, so the code alone does not
        // prove bytes were sent; the drain below does.
        assertEquals(Collections.singletonList(PrinterUtil.SUCCESS_PRINT), results);
        // the system's answer to UsbManager.requestPermission
        activity.sendBroadcast(new Intent("com.usb.printer.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // Idling runs the broadcast receiver, which starts the write.
        shadowOf(Looper.getMainLooper()).idle();
        // The connection is read from the UsbPrinter singleton so its shadow's outgoing stream can
        // be drained.
        UsbDeviceConnection connection = ReflectionHelpers.getField(UsbPrinter.getInstance(), "mUsbDeviceConnection");
        byte[] first = TestSupport.drain(shadowOf(connection).getOutgoingDataStream(), CUT);
        // No BasePrintSetting is saved in this test, and the footer expected is "*过号作废*".
        assertTicket(first, "*过号作废*");

        // the next ticket, granted again, comes once on the same connection
        printRow(null);
        TestSupport.waitFor(() -> results.size() == 2);
        activity.sendBroadcast(new Intent("com.usb.printer.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        shadowOf(Looper.getMainLooper()).idle();
        // The second grant must reuse the existing connection, not open a new one.
        assertSame(connection, ReflectionHelpers.getField(UsbPrinter.getInstance(), "mUsbDeviceConnection"));
        InputStream in = shadowOf(connection).getOutgoingDataStream();   // the stand-in starts a new stream at each claim
        byte[] second = TestSupport.drain(in, CUT);
        // Waits up to 5 s for an empty task on the shared executor, so that any further write
        // queued there can land before the check that nothing extra arrived.
        ThreadExectorUtils.newInstance().getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        assertEquals(first.length, second.length);
        // Equal length and no bytes left over mean the second ticket was written exactly once.
        assertEquals(0, in.available());
    }

    @Test
    public void unreachableNetworkPrinterBluetoothOffAndNoUsbPrinterFail() throws Exception {
        // nothing listens on the printer's port: a failure, the loading view already gone
        Printer.savePrint(activity, new Printer(Printer.Type.Net.ordinal(), "127.0.0.1", null));
        printRow(null);
        // The failure is found on the executor and then posted, so the test waits for the executor
        // and then idles the looper to deliver the code.
        ThreadExectorUtils.newInstance().getExecutor().submit(() -> { }).get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(PrinterUtil.PRINT_FAIL), results);
        // The loading dialog must already be dismissed when the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With Bluetooth off, the failure and its toast need only a looper idle, with no
        // background wait.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Printer.savePrint(activity, new Printer(Printer.Type.Blue.ordinal(), "00:11:22:AA:BB:CC", "BT-58"));
        printRow(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(PrinterUtil.PRINT_FAIL, PrinterUtil.PRINT_FAIL), results);
        assertEquals("蓝牙还未开启", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the USB printer is not attached
        Printer.savePrint(activity, new Printer(Printer.Type.USB.ordinal(), "1002", "POS-80"));
        printRow(null);
        // The missing USB device is reported asynchronously, so this case waits for the third
        // code.
        TestSupport.waitFor(() -> results.size() == 3);
        assertEquals(PrinterUtil.PRINT_FAIL, (int) results.get(2));
    }

    /** The paired printer is missing, off, back on, then drops the link: each failure is reported, and the next ticket connects again. */
    @Test
    public void bluetoothPrinterFailuresAreReported() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:AA:BB:01");
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        shadowOf(other).setName("BT-80");
        shadowOf(device).setName("BT-58");
        shadowOf(adapter).setBondedDevices(Collections.singleton(other));
        // BluetoothManager's device and socket are static, so they are cleared to keep another
        // test's connection out of this one.
        BluetoothManager.device = null;
        BluetoothManager.socket = null;
        Printer.savePrint(activity, new Printer(Printer.Type.Blue.ordinal(), "00:11:22:AA:BB:CC", "BT-58"));
        // The saved printer is not among the bonded devices, so the first print fails.
        printRow(null);
        TestSupport.waitFor(() -> results.size() == 1);

        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(other, device)));
        UUID spp = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        device.createRfcommSocketToServiceRecord(spp).close();   // the printer is off: the connect fails
        printRow(null);
        TestSupport.waitFor(() -> results.size() == 2);

        for (int i = 0; i < 2; i++) {
            ShadowBluetoothDevice.reset();   // on again
            // The job is drained from this socket's output sink, so the print path is expected to
            // connect through the same socket the shadow hands out.
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(spp);
            // n is the count before this round; each round adds one success and then one failure.
            int n = results.size();
            printRow(null);
            assertTicket(TestSupport.drain(shadowOf(socket).getOutputStreamSink(), CUT), "*过号作废*");
            TestSupport.waitFor(() -> results.size() == n + 1);
            shadowOf(socket).getOutputStreamSink().close();   // the link drops
            printRow(null);
            TestSupport.waitFor(() -> results.size() == n + 2);
        }
        int fail = PrinterUtil.PRINT_FAIL, ok = PrinterUtil.SUCCESS_PRINT;
        // The pattern reads missing, off, then two rounds of success and drop. The second success
        // shows that a ticket after a dropped link connects again.
        assertEquals(Arrays.asList(fail, fail, ok, fail, ok, fail), results);
        BluetoothSocket dropped = device.createRfcommSocketToServiceRecord(spp);
        List<byte[]> job = Collections.singletonList(CUT);
        // Both Bluetooth utility classes must throw IOException when sending on a socket taken
        // after the drop.
        assertThrows(IOException.class, () -> BluetoothUtil.getInstance().sendDataA(job, dropped));
        assertThrows(IOException.class, () -> new BluetoothUtils(activity).sendDataA(job, dropped));
    }

    /** A 576x250 picture (height not a multiple of 24) in 24-dot bands, and a black 240x240 one in 322-byte records. */
    @Test
    public void bitmapConversionsKeepTheWholePicture() throws Exception {
        // 250 rows in 24-dot bands need 11 bands: 10 full bands cover 240 rows, and the 11th holds
        // the last 10.
        Bitmap wide = Bitmap.createBitmap(576, 250, Bitmap.Config.ARGB_8888);
        // 3 leading bytes, plus 11 bands of 5 header bytes, 576 columns of 3 bytes (24 dots each)
        // and a newline: 3 + 11 × 1734 = 19077 bytes.
        int needed = 3 + 11 * (5 + 576 * 3 + 1);
        // All three draw2PxPoint implementations must produce the same band layout for the same
        // picture.
        for (byte[] b : Arrays.asList(BluetoothUtil.draw2PxPoint(wide), new BluetoothUtils(activity).draw2PxPoint(wide),
                PrinterUtils.draw2PxPoint(wide))) {
            assertEquals(10, b[needed - 1]);   // the newline closing the 11th band
        }
        Bitmap black = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        black.eraseColor(Color.BLACK);
        // 240 × 240 dots at one bit each make 7200 bytes; the String holds one byte value per
        // char, so an all-black picture shows chars of 0xFF.
        for (String s : Arrays.asList(BluetoothUtil.getReadBitMapBytes(black), new BluetoothUtils(activity).getReadBitMapBytes(black))) {
            // 7200 bytes of 0xFF: 22 whole records and 116 bytes in the 23rd
            assertEquals(0xFF, s.charAt(5));
            // Each record spans 329 chars with its data starting 5 in, so this index is the 116th
            // data byte of the 23rd record, the last byte of the picture.
            assertEquals(0xFF, s.charAt(22 * 329 + 5 + 115));
        }
    }
}
