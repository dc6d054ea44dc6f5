/*
 * Saves a footer and the compatibility switch in PrintSettingActivity and checks that both reload.
 * It then pairs a shadow Bluetooth printer, chooses it in SetupActivity's printer dialog and
 * prints a ticket through PrinterUtil. The captured bytes are decoded as GBK to find the store
 * name, the number line, the waiting line and the footer. The handler records each message code
 * PrinterUtil reports, so the test can require exactly one success.
 */
package com.pellatra.momoqueuehd;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.pellatra.momoqueuehd.model.BasePrintSetting;
import com.pellatra.momoqueuehd.print.BluetoothManager;
import com.pellatra.momoqueuehd.util.PrinterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.pellatra.momoqueuehd.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Print settings: the footer saved here is what the next ticket, on the Bluetooth printer chosen in the settings, prints under 温馨提示. */
@RunWith(RobolectricTestRunner.class)
public class PrintSettingActivityTest {

    @Test
    public void footerSavedAndPrintedOnNextTicket() throws Exception {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        PrintSettingActivity activity = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_print_txt)).setText("*凭此小票入座*");
        // The compatibility switch starts off, and one click turns it on, as the check on the
        // reopened screen confirms.
        click(activity.findViewById(R.id.sc_print_compatibility));
        click(activity.findViewById(R.id.btn_save));
        assertTrue(activity.isFinishing());
        PrintSettingActivity reopened = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        assertEquals("*凭此小票入座*", ((EditText) reopened.findViewById(R.id.et_print_txt)).getText().toString());
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.sc_print_compatibility)).isChecked());

        // A paired Bluetooth printer, chosen in the settings' printer dialog.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled and the device is bonded so that the printer dialog has a device
        // to list.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("票据打印机");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        click(setup.findViewById(R.id.tv_show_printer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.rb_blue));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the shown list lays out and selects its first device
        click(dialog.findViewById(R.id.btn_print_save));
        assertFalse(dialog.isShowing());

        // Clearing the static device and socket makes the print open a new connection to the
        // chosen printer; the test then waits for that socket.
        BluetoothManager.device = null;
        BluetoothManager.socket = null;
        final List<Integer> results = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                results.add(msg.what);
            }
        };
        // 12 is the queue number and 1 the number of tables waiting ahead, as the expected
        // 小桌(1-2人)12号 and 前面还有1桌 lines show. "2" is the people count.
        PrinterUtil.getInstance().printText(setup, "测试餐厅", "2", "小桌(1-2人)", 12, "12:00", 1, null, handler);
        TestSupport.waitFor(() -> BluetoothManager.socket != null);
        // the pipe to the printer holds 1 KB: read as it prints, up to the cut
        byte[] job = TestSupport.drain(shadowOf(BluetoothManager.socket).getOutputStreamSink(), new byte[]{0x1D, 0x56, 0x41, 0x00});
        TestSupport.waitFor(() -> !results.isEmpty());
        assertEquals(Collections.singletonList(PrinterUtil.SUCCESS_PRINT), results);
        // Decoding as GBK matches the printer encoding. If a part is missing, the failure message
        // shows the whole decoded text.
        String text = new String(job, Charset.forName("GBK"));
        for (String part : new String[]{"测试餐厅", "小桌(1-2人)12号", "人数：2, 前面还有1桌在等候,请耐心等待", "温馨提示:\n*凭此小票入座*"}) {
            assertTrue(text, text.contains(part));
        }
        assertFalse(text.contains("过号作废"));
    }
}
