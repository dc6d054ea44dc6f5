/*
 * Drives the app under Robolectric from its launcher intent. open() builds each activity through
 * its full lifecycle and idles the main looper. start() keeps opening the activity that the
 * current one started until one starts nothing, then renders that last window to a PNG. printTexts
 * walks the window's view tree and prints the visible text.
 */
package com.pellatra.momoqueuehd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: the README's start command. Starts the app from the manifest's launcher activity
 * under Robolectric, follows the screens it opens by itself (the splash opens the login), then
 * writes the last screen to target/screen.png and prints the texts it shows.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The launcher intent is resolved from the manifest by the package manager, so no activity
        // class is named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(launch);
        // getNextStartedActivity consumes the recorded intent, and the loop asks only the newest
        // activity. Only the first start of each screen is followed, and the loop ends at a screen
        // that starts nothing.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("-> " + next.getComponent().getShortClassName());
            activity = open(next);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The decor view draws itself at the size setup() laid it out to, so the PNG shows the
        // screen as last idled.
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + " -> " + png.getAbsolutePath());
        printTexts(root);
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling one second of main-looper time lets posts delayed by up to a second run, so a
        // screen that opens the next one after a short delay gets recorded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children, and empty
        // TextViews print nothing, so only shown text is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
