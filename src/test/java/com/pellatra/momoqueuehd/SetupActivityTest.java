/*
 * Robolectric tests for SetupActivity, with a QueueServer started and a signed-in app for each
 * test. The desk-type dialog loads its types from the server; each switched-on type becomes a row
 * in rlv_enabledDeskType, where a people number is typed and rows are reordered by long-press
 * drag. Saving checks that every number is above zero and that the numbers rise from left to
 * right, then writes EnabledDeskType rows with their display order and uploads them. Other tests
 * cover the hint popup, a desk-type reply that fails to parse, switch state after rows are
 * recycled, the TV IP dialog and the printer dialog. Some tests restart the server on the same
 * port with edited seed JSON.
 */
package com.pellatra.momoqueuehd;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellatra.momoqueuehd.model.BaseSetting;
import com.pellatra.momoqueuehd.model.EnabledDeskType;
import com.pellatra.momoqueuehd.model.Printer;
import com.pellatra.momoqueuehd.util.HttpUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stub.server.QueueServer;

import static com.pellatra.momoqueuehd.TestSupport.click;
import static com.pellatra.momoqueuehd.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: desk types from the service, people numbers, drag order, save and upload. */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    private QueueServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void enableTwoDeskTypesSetNumbersReorderAndSave() throws Exception {
        // Each test builds its own activity because several tests first save rows that the
        // activity reads when it starts.
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_setup_desk_type));
        final Dialog dialog = ShadowDialog.getLatestDialog();
        final RecyclerView types = dialog.findViewById(R.id.rlv_deskType);
        // The types load asynchronously, so the test waits until all three rows are shown before
        // clicking their switches.
        TestSupport.waitFor(() -> types.getAdapter() != null && types.getChildCount() == 3);
        click(types.getChildAt(0).findViewById(R.id.sc_deskType_name));   // 小桌
        click(types.getChildAt(2).findViewById(R.id.sc_deskType_name));   // 大桌
        click(dialog.findViewById(R.id.btn_save));

        RecyclerView rows = activity.findViewById(R.id.rlv_enabledDeskType);
        // The enabled rows appear in the order chosen, small then large.
        assertEquals(2, rows.getChildCount());
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_personNumber)).setText("8");
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_personNumber)).setText("2");
        // Before the drag, small has 8 and large has 2; after moving large to the front, the order
        // reads 2 then 8, which passes the rising-number check.
        drag(rows, rows.getChildAt(1), rows.getChildAt(0));   // 大桌 to the front

        click(activity.findViewById(R.id.btn_setup_save));
        // Saving finishes the activity only after its work completes, so the test waits for
        // isFinishing.
        TestSupport.waitFor(activity::isFinishing);
        List<EnabledDeskType> local = SQLite.select().from(EnabledDeskType.class).queryList();
        assertEquals(2, local.size());
        for (EnabledDeskType t : local) {
            // The drag must be reflected in displayLoc: 0 for the large desk and 1 for the small
            // one.
            assertEquals(t.getName().startsWith("大") ? 0 : 1, t.getDisplayLoc());
        }
        // The uploaded list follows the new order: large first, then small with its 8 people.
        List<JsonObject> uploaded = server.enabledDeskTypes(TestSupport.STORE_ID);
        assertEquals("DT-1001-L", uploaded.get(0).get("UID").getAsString());
        assertEquals(8, uploaded.get(1).get("peopleNumber").getAsInt());
    }

    @Test
    public void hintThenSaveRefusesZeroAndDescendingNumbers() {
        // Small is stored with 4 people and large with no number, so the first save must fail the
        // zero check.
        EnabledDeskType small = new EnabledDeskType("DT-1001-S", "小桌(1-2人)", 1001, 1);
        small.setPeopleNumber(4);
        small.save();
        new EnabledDeskType("DT-1001-L", "大桌(5-8人)", 1001, 1).save();
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();

        click(activity.findViewById(R.id.tv_what));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.tv_del)).getText().toString().contains("长按拖动"));
        popup.dismiss();

        click(activity.findViewById(R.id.btn_setup_save));
        assertEquals("未输入人数或输入人数为0", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = activity.findViewById(R.id.rlv_enabledDeskType);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_personNumber)).setText("6");   // 大桌 6, 小桌 4
        idle();
        click(activity.findViewById(R.id.btn_setup_save));
        // With large at 6 ahead of small at 4, the numbers fall from left to right, so the save is
        // refused and the activity stays open.
        assertEquals("请保证输入的人数自左向右，依次递增", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addedDeskTypeLeavesTheStoredNumbersAndAListThatDoesNotParseIsReported() {
        // Each entry is UID, name and stored people number.
        String[][] stored = {{"DT-1001-S", "小桌(1-2人)", "2"}, {"DT-1001-L", "大桌(5-8人)", "8"}};
        for (String[] s : stored) {
            EnabledDeskType type = new EnabledDeskType(s[0], s[1], 1001, 1);
            type.setPeopleNumber(Integer.parseInt(s[2]));
            type.save();
        }
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_setup_desk_type));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView types = dialog.findViewById(R.id.rlv_deskType);
        TestSupport.waitFor(() -> types.getAdapter() != null && types.getChildCount() == 3);
        // Switching on the middle desk as well must not reset the numbers already stored.
        click(types.getChildAt(1).findViewById(R.id.sc_deskType_name));   // 中桌
        click(dialog.findViewById(R.id.btn_save));

        RecyclerView rows = activity.findViewById(R.id.rlv_enabledDeskType);
        // The new middle desk row is shown first, with "/人" appended to its name.
        assertEquals("中桌(3-4人)/人", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_enableDeskType)).getText().toString());
        for (EnabledDeskType t : SQLite.select().from(EnabledDeskType.class).queryList()) {
            // Expected: small keeps 2, large keeps 8, and the new middle desk has 0.
            assertEquals(t.getUID().endsWith("S") ? 2 : t.getUID().endsWith("L") ? 8 : 0, t.getPeopleNumber());
        }

        server.stop();
        // The server restarts with the large desk's Name replaced by an object, so the type list
        // no longer parses as expected.
        server = QueueServer.start(URI.create(HttpUtil.SERVER).getPort(),
                QueueServer.DEFAULT_SEED.replace("\"Name\": \"大桌(5-8人)\"", "\"Name\": {}"));
        ShadowToast.reset();
        click(activity.findViewById(R.id.tv_setup_desk_type));
        // Any toast is enough here; the check that matters is that the dialog list never gets an
        // adapter.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(null, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rlv_deskType)).getAdapter());
    }

    @Test
    public void scrolledDeskTypeSwitchesShowTheirOwnState() {
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            // Builds 60 types named T0 to T59 as JSON objects joined by commas.
            many.append(i == 0 ? "" : ",").append("{\"UID\": \"T").append(i).append("\", \"Name\": \"桌").append(i).append("\"}");
        }
        server.stop();
        server = QueueServer.start(URI.create(HttpUtil.SERVER).getPort(),
                QueueServer.DEFAULT_SEED.replaceFirst("\"deskTypes\": \\[[^\\]]*]", "\"deskTypes\": [" + many + "]"));
        // Only T0 is switched on, and it lies in the first row.
        new EnabledDeskType("T0", "桌0", 1001, 1).save();
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_setup_desk_type));
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rlv_deskType);
        TestSupport.waitFor(() -> types.getAdapter() != null && types.getChildCount() > 0);
        // After scrolling 5000 pixels the first rows are off screen and their views are reused for
        // lower rows, none of which are enabled, so every visible switch must be off.
        types.scrollBy(0, 5000);   // 第一行的格子被回收给下面的行
        idle();
        for (int i = 0; i < types.getChildCount(); i++) {
            assertFalse(((SwitchCompat) types.getChildAt(i).findViewById(R.id.sc_deskType_name)).isChecked());
        }
    }

    @Test
    public void tvSwitchAsksForIpAndRefusesBadOnes() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        click(activity.findViewById(R.id.sc_show_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText ip = dialog.findViewById(R.id.et_IP);
        // An empty IP and a three-part IP each leave the dialog open; the toast is checked after
        // the last attempt.
        for (String bad : new String[]{"", "127.0.0"}) {
            ip.setText(bad);
            click(dialog.findViewById(R.id.btn_ok));
            assertTrue(dialog.isShowing());
        }
        assertEquals("IP输入有误", ShadowToast.getTextOfLatestToast());
        ip.setText("127.0.0.20");
        click(dialog.findViewById(R.id.btn_ok));
        assertFalse(dialog.isShowing());

        // The IP and the TV switch are stored only when the settings screen is saved.
        click(activity.findViewById(R.id.btn_setup_save));
        BaseSetting saved = BaseSetting.getBaseSetting(activity);
        assertTrue(saved.isShowTV());
        assertEquals("127.0.0.20", saved.getIP());
    }

    @Test
    public void chooseNetworkPrinter() {
        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        TextView printer = activity.findViewById(R.id.tv_show_printer);
        click(printer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.rb_usb));       // no USB printer attached
        click(dialog.findViewById(R.id.btn_print_save));
        // With no USB printer present, saving the USB choice is refused with a toast.
        assertEquals("未找到打印机", ShadowToast.getTextOfLatestToast());

        click(dialog.findViewById(R.id.rb_net));
        ((EditText) dialog.findViewById(R.id.et_net_ip)).setText("127.0.0.300");
        // An octet of 300 is out of range, so this address is refused.
        click(dialog.findViewById(R.id.btn_print_save));
        assertEquals("ip地址输入有误", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_net_ip)).setText("127.0.0.30");
        click(dialog.findViewById(R.id.btn_print_save));

        assertFalse(dialog.isShowing());
        assertEquals("127.0.0.30", Printer.getPrint(activity).getAddress());
        // The printer label then shows the type and address along with a prompt to tap again.
        assertEquals("已设置:(网络)127.0.0.30/点我重设", printer.getText().toString());
    }

    /** Long press on one row, then move it up over another (no idling while dragged: the edge auto-scroll would repost forever). */
    private static void drag(RecyclerView rv, View from, View to) {
        // A single down time t is shared by every event in the gesture; x and y are the centre of
        // the dragged row.
        long t = SystemClock.uptimeMillis();
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Waits past the long-press and tap timeouts plus 100 ms so the long press fires and
        // starts the drag before any move is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
        long now = SystemClock.uptimeMillis();
        // The first move stays at the press point, and the second moves to the target row's top
        // edge, which lets the row pass over the target.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_MOVE, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_MOVE, x, to.getTop(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, now, MotionEvent.ACTION_UP, x, to.getTop(), 0));
        idle();
    }

    /** The saved Bluetooth printer, paired after another one, stays the choice when the dialog is saved as opened. */
    @Test
    public void savedBluetoothPrinterIsPreselected() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> paired = new HashSet<>();
        for (String address : new String[]{"00:11:22:33:44:01", "00:11:22:33:44:02"}) {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            // The name is "BT-" plus the address's last two characters, for example "BT-01".
            shadowOf(device).setName("BT-" + address.substring(15));
            paired.add(device);
        }
        shadowOf(adapter).setBondedDevices(paired);
        List<BluetoothDevice> order = new ArrayList<>(adapter.getBondedDevices());
        // The saved device is the last one in the order the adapter returns, so preselecting the
        // first entry would fail the test.
        BluetoothDevice saved = order.get(order.size() - 1);
        Printer.savePrint(RuntimeEnvironment.getApplication(), new Printer(Printer.Type.Blue.ordinal(), saved.getAddress(), saved.getName()));

        SetupActivity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_show_printer));
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the list lays out and reports its selection
        click(dialog.findViewById(R.id.btn_print_save));
        // Saving without touching the list must keep the stored address.
        assertEquals(saved.getAddress(), Printer.getPrint(activity).getAddress());
    }
}
