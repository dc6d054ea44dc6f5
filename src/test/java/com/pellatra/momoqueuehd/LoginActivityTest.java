/*
 * Exercises login. login() fills the four form fields on a fresh activity and clicks the button,
 * and the tests then wait for the outcome, because it arrives asynchronously. A QueueServer is
 * started in the tests where the service must answer and is stopped in tearDown; tests that start
 * none see the service as unreachable. The checks cover which main screen opens, the store data
 * copied into MyApp and shared preferences, whether the password is remembered, and the
 * offline-entry dialog.
 */
package com.pellatra.momoqueuehd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pellatra.momoqueuehd.util.CmmUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.QueueServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in: online against the service stand-in, refusals, and offline entry. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private QueueServer server;

    @After
    public void tearDown() {
        // Guarded because some tests never start a server.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * remember sets the remember-password checkbox before the click, which decides whether
     * save_pwd_key keeps the password.
     */
    private static Login_Activity login(String store, String user, String password, boolean remember) {
        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_store_id)).setText(store);
        ((EditText) activity.findViewById(R.id.et_user_id)).setText(user);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_remember_pwd)).setChecked(remember);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    /**
     * Consumes the first intent the activity started and returns its target class name.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rightPasswordOpensPhoneScreenWithStoreDataAndRemembersPassword() {
        Context context = RuntimeEnvironment.getApplication();
        server = TestSupport.startServer();
        Login_Activity activity = login("1001", "admin", "123456", true);
        // Finishing shows that login succeeded and the next screen was started.
        TestSupport.waitFor(activity::isFinishing);

        assertEquals(QueuePhoneActivity.class.getName(), nextScreen(activity));
        assertEquals(1001, MyApp.StoreID);
        assertEquals(1, MyApp.GroupID);
        // isWifi true marks online mode; the offline entry tested below leaves it false.
        assertTrue(CmmUtil.isWifi);
        assertEquals("测试餐厅", CmmUtil.getToSharedPreferences(context, "store_name"));
        assertEquals("123456", CmmUtil.getToSharedPreferences(context, "save_pwd_key"));
        // A new login screen pre-fills the store and the password from the saved values.
        Login_Activity next = Robolectric.buildActivity(Login_Activity.class).setup().get();
        assertEquals("1001", ((EditText) next.findViewById(R.id.et_store_id)).getText().toString());
        assertEquals("123456", ((EditText) next.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletOpensTheTabletScreenAndForgetsAnUnrememberedPassword() {
        server = TestSupport.startServer();
        Login_Activity activity = login("1001", "admin", "123456", false);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(QueueHDActivity.class.getName(), nextScreen(activity));
        assertEquals("", CmmUtil.getToSharedPreferences(activity, "save_pwd_key"));
    }

    @Test
    public void wrongPasswordStaysWithTheServicesMessage() {
        server = TestSupport.startServer();
        Login_Activity activity = login("1001", "admin", "wrong", true);
        // The awaited toast carries the service's refusal text. The activity stays open, and no
        // password is saved even though remember is checked.
        TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", CmmUtil.getToSharedPreferences(activity, "save_pwd_key"));
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws InterruptedException {
        Login_Activity activity = login("1001", "admin", "", true);
        assertEquals("请输入门店号、用户名和密码", ShadowToast.getTextOfLatestToast());
        // The sleep and the idle give any stray request time to fail and post its dialog before
        // the test asserts that none appeared.
        Thread.sleep(300);
        shadowOf(activity.getMainLooper()).idle();
        // a request to the service, which is not running, would have opened the offline dialog
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreachableServiceOffersOfflineEntryWithASavedStoreOnly() {
        // No server runs here, so the request fails and the offline dialog appears. With no store
        // saved on the device, confirming it only shows a toast.
        Login_Activity first = login("1001", "admin", "123456", true);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_send) != null);
        Dialog offline = ShadowDialog.getLatestDialog();
        offline.findViewById(R.id.btn_send).performClick();
        assertEquals("没有本机的门店信息，无法离线进入", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());

        // After TestSupport.signIn, the second attempt opens a new dialog, told apart from the
        // first by identity. Confirming it enters offline mode: isWifi is false, the phone screen
        // opens and StoreID is 1001.
        TestSupport.signIn(first);
        Login_Activity second = login("1001", "admin", "123456", true);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != offline
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_send) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
        assertTrue(second.isFinishing());
        assertFalse(CmmUtil.isWifi);
        assertEquals(QueuePhoneActivity.class.getName(), nextScreen(second));
        assertEquals(1001, MyApp.StoreID);
    }
}
