/*
 * Checks WelcomeActivity's start-up under Robolectric with the main looper advanced by hand. With
 * the storage permission granted, the splash starts Login_Activity after a delay and finishes
 * itself. With the permission denied through the request's result, a dialog appears instead, and
 * its positive button finishes the splash without starting anything. Idling the looper in measured
 * steps lets each test check what has happened at a given point in time.
 */
package com.pellatra.momoqueuehd;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start: the splash opens the login once the storage permission is there. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void grantedPermissionOpensLoginAfterSplash() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // Idling 500 ms and then 100 ms more brackets the splash's delay: nothing has started at
        // 500 ms, and the login has started by 600 ms.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // getNextStartedActivity returns null when nothing was started, so the next line would
        // fail with a NullPointerException if the login never opened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionShowsDialogThatClosesSplash() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Robolectric's PackageManager always reports the app's own permissions as granted, so
        // the splash's delayed start is dropped and the denial comes through the request's result.
        activity.handler.removeCallbacksAndMessages(null);
        // The denial is delivered straight to the callback, which is the path the system would
        // take after the permission prompt.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Clicking the positive button and then idling a full second lets any posted or delayed
        // finish run, so the next asserts see the final state.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        // Finishing without a started intent shows that the denial ends the app at the splash and
        // does not open the login.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
