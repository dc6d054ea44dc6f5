/*
 * Robolectric tests that drive QueuePhoneActivity through its on-screen keypad and lists while a
 * local QueueServer answers its network calls. setUp starts the server, signs in, enables desk
 * types and builds the activity; tearDown destroys the activity before stopping the server. The
 * take helper types a phone number and party size, presses the take key, then blocks until the
 * ticket is both uploaded and has reached the print step. The tests then check list rows, desk tab
 * counts, server-side ticket fields, dialogs, spoken text and started intents.
 */
package com.pellatra.momoqueuehd;

import android.content.Intent;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.model.LicensePlate_Table;
import com.pellatra.momoqueuehd.model.Voice_Setting;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import stub.server.QueueServer;

import static com.pellatra.momoqueuehd.TestSupport.byUid;
import static com.pellatra.momoqueuehd.TestSupport.clickItem;
import static com.pellatra.momoqueuehd.TestSupport.idle;
import static com.pellatra.momoqueuehd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Phone main screen against the stand-in service: keypad, call, seat/pass, search, desk filter. */
@RunWith(RobolectricTestRunner.class)
public class QueuePhoneActivityTest {

    private QueueServer server;
    /**
     * Kept as a field so tearDown can destroy the activity, and so a test that rebuilds the
     * activity leaves tearDown holding the new controller.
     */
    private ActivityController<QueuePhoneActivity> controller;
    private QueuePhoneActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        TestSupport.enableDeskTypes();
        controller = Robolectric.buildActivity(QueuePhoneActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** Keys: 1-9 at 0-8, 删除 9, 0 at 10, 取号 11. */
    private void key(int position) {
        // Keys go to whichever EditText has focus, so callers request focus on the phone or people
        // field first.
        clickItem(activity.rlvInputView, position, R.id.btn_text);
    }

    private LicensePlate take(String phone, int people) throws InterruptedException {
        activity.etPhone.requestFocus();
        for (char c : phone.toCharArray()) {
            // Maps digits to keypad positions: '1' to '9' become 0 to 8 and '0' becomes 10, so
            // "38" presses 2 then 7.
            key(c == '0' ? 10 : c - '1');
        }
        // The field is read back rather than using phone, because earlier key presses may already
        // be in it: the first test leaves "1" there, so take("38", 3) stores "138".
        String typed = activity.etPhone.getText().toString();
        activity.etPeopleNumber.requestFocus();
        // The party size is a single key press, so only sizes 1 to 9 can be entered; a size of 3
        // presses position 2.
        key(people - 1);
        // Clears old toasts so the wait below cannot be satisfied by one left over from an earlier
        // take.
        ShadowToast.reset();
        key(11);
        // The saved ticket is found by its phone, so each take in a test uses a different number.
        final LicensePlate plate = new Select().from(LicensePlate.class).where(LicensePlate_Table.phone.eq(typed)).querySingle();
        // 上传的返回到了，再取到二维码后打印（这里没有打印机）
        waitFor(() -> "true".equals(byUid(plate.getUID()).getMemo1()) && "未配置打印机".equals(ShadowToast.getTextOfLatestToast()));
        return plate;
    }

    private String deskText(int position) {
        return ((TextView) activity.rlvDeskView.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_desk_name)).getText().toString();
    }

    private int rows() {
        return activity.rlvQueueList.getAdapter().getItemCount();
    }

    @Test
    public void keypadTakesANumberAndUploadsIt() throws Exception {
        activity.etPhone.requestFocus();
        // Presses "1", "2" and then delete, which leaves "1" in the phone field.
        key(0);
        key(1);
        key(9);
        assertEquals("1", activity.etPhone.getText().toString());
        LicensePlate plate = take("38", 3);
        assertEquals("DT-1001-M", plate.getDeskTypeUID());
        assertEquals("138", plate.getPhone());
        // A successful take clears the people field.
        assertEquals("", activity.etPeopleNumber.getText().toString());
        assertEquals(1, rows());
        assertEquals(View.GONE, activity.ivEmpty.getVisibility());
        // Desk tabs read as name, newline, count; tab 0 counts every ticket and tab 2 counts the
        // 3-4 person desk that the 3-person ticket joined.
        assertEquals("全部\n1", deskText(0));
        assertEquals("中桌(3-4人)\n1", deskText(2));
        assertEquals("3", server.ticket(TestSupport.STORE_ID, plate.getUID()).get("peopleNumber").getAsString());

        // Collapsing hides the keypad panel, and rl_up brings it back while hiding itself.
        activity.ivInputViewOut.performClick();
        idle();
        assertEquals(View.GONE, activity.rlvInputOut.getVisibility());
        activity.rl_up.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.rlvInputOut.getVisibility());
        assertEquals(View.GONE, activity.rl_up.getVisibility());
    }

    @Test
    public void rowDetailsCallTheCustomer() throws Exception {
        take("1390", 2);
        clickItem(activity.rlvQueueList, 0, R.id.ll);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("1390", ((TextView) details.findViewById(R.id.tv_queuing_personPhone)).getText().toString());
        details.findViewById(R.id.call_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1390", dial.getDataString());
    }

    @Test
    public void zeroPeopleIsRefused() {
        activity.etPeopleNumber.requestFocus();
        // Enters "0" as the party size; the take key must then refuse it, save nothing and leave
        // the empty image showing.
        key(10);
        key(11);
        assertEquals("请输入就餐人数", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new Select().from(LicensePlate.class).count());
        assertEquals(View.VISIBLE, activity.ivEmpty.getVisibility());
    }

    @Test
    public void callSpeaksAndCountsThenSeatAndPass() throws Exception {
        LicensePlate a = take("1", 1);
        LicensePlate b = take("2", 2);
        // Row 0 is ticket a, the first one taken, because both tickets fall on the 1-2 person
        // desk.
        clickItem(activity.rlvQueueList, 0, R.id.rl_call_number);
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null && "请小桌(1-2人)1号,就餐。请小桌(1-2人)1号,就餐。"
                .equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
        TextView badge = activity.rlvQueueList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_call_txt);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertEquals(1, byUid(a.getUID()).getCallNum());
        // The call also sends the server a message whose UID and time must match the local ticket.
        waitFor(() -> !server.templateMessages().isEmpty());
        assertEquals(a.getUID(), server.templateMessages().get(0).get("UID").getAsString());
        assertEquals(byUid(a.getUID()).getTime(), server.templateMessages().get(0).get("time").getAsString());

        // Seating a removes its row but leaves b, so the 1-2 person tab still counts 1; passing b
        // then brings it to 0.
        clickItem(activity.rlvQueueList, 0, R.id.iv_eat);
        assertEquals(1, rows());
        assertEquals("小桌(1-2人)\n1", deskText(1));
        clickItem(activity.rlvQueueList, 0, R.id.iv_del);
        assertEquals(0, rows());
        assertEquals("小桌(1-2人)\n0", deskText(1));
        assertEquals(View.VISIBLE, activity.ivEmpty.getVisibility());
        // Once the uploads finish, the server must hold states 0 for the seated ticket and 1 for
        // the passed one.
        waitFor(() -> server.ticket(TestSupport.STORE_ID, a.getUID()).get("states").getAsInt() == 0
                && server.ticket(TestSupport.STORE_ID, b.getUID()).get("states").getAsInt() == 1);
    }

    @Test
    public void resyncReplyLandsOnItsOwnRowAfterTheListChangesAndACallWithoutSavedContentUsesTheDefault() throws Exception {
        String now = new CmmUtil().getDataTime("yyyy-MM-dd HH:mm:ss");
        // local-1 is saved without memo1, so it counts as not uploaded, while local-2 below is
        // marked "true".
        new LicensePlate("local-1", "DT-1001-S", "小桌(1-2人)", "", 1, "2", -1, now, now,
                TestSupport.STORE_ID, TestSupport.GROUP_ID, "a", "a").save();   // 未同步
        LicensePlate synced = new LicensePlate("local-2", "DT-1001-M", "中桌(3-4人)", "", 1, "2", -1, now, now,
                TestSupport.STORE_ID, TestSupport.GROUP_ID, "a", "a");
        synced.setMemo1("true");
        synced.save();
        // The voice setting has a call count of 1 but no call text.
        Voice_Setting vs = new Voice_Setting();   // 没有叫号内容
        vs.setCallNumber(1);
        vs.save(activity);
        // The activity is rebuilt so that it loads the rows and voice setting saved above.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(QueuePhoneActivity.class).setup();
        activity = controller.get();
        idle();
        // Starts the upload of row 0 (local-1); the tab switch that follows changes the list
        // before the reply arrives.
        activity.rlvQueueList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_sourceOrstate).performClick();
        activity.rlvDeskView.findViewHolderForAdapterPosition(2).itemView.performClick();   // 上传还没回来时换到中桌
        waitFor(() -> "true".equals(byUid("local-1").getMemo1()));
        idle();
        // After the reply, row 0 of the filtered list must still show local-2 and not the row that
        // was uploaded.
        assertEquals("中桌(3-4人)1号(2)", ((TextView) activity.rlvQueueList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_queu_number)).getText().toString());

        clickItem(activity.rlvQueueList, 0, R.id.rl_call_number);
        // With no saved call text, the spoken phrase is built from the desk name and number and is
        // said once.
        waitFor(() -> "请中桌(3-4人)1号,就餐。".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
    }

    @Test
    public void searchByPartOfThePhoneAndReprint() throws Exception {
        take("13812345678", 2);
        take("13900000000", 2);
        activity.rl_search.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.iv_edit);
        // "1234" appears only inside the first phone number, so the search must return exactly one
        // result.
        edit.setText("1234");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = dialog.findViewById(R.id.rv);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        idle();
        clickItem(results, 0, R.id.iv_print);
        assertEquals("未配置打印机", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deskFilterAndEmptyImage() throws Exception {
        take("1", 1);
        take("2", 3);
        assertEquals(2, rows());
        // Tab 2 keeps only the 3-person ticket, and tab 3 has none, which shows the empty image.
        clickItem(activity.rlvDeskView, 2, 0);
        assertEquals(1, rows());
        assertEquals("中桌(3-4人)1号(3)", ((TextView) activity.rlvQueueList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_queu_number)).getText().toString());
        clickItem(activity.rlvDeskView, 3, 0);
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, activity.ivEmpty.getVisibility());
    }
}
