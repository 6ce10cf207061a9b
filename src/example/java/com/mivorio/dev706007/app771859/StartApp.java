/*
 * Runs the app's launcher screen under Robolectric from a plain main method and reports what it
 * shows. main puts the output path in the start.png system property, runs the one JUnit test in
 * this class through JUnitCore, and turns success into exit code 0. The test gets the launch
 * intent from the package manager, builds and sets up that activity, and drains the main looper.
 * It then prints the title and the text of each TextView under the content view, and draws the
 * decor view into a PNG.
 */
package com.mivorio.dev706007.app771859;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as the device: the manifest's launcher
 * activity. Prints the screen's title and the labels it shows, and saves the screen as a PNG.
 * Usage: StartApp OUTPUT.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // The path travels in a system property because JUnitCore creates the test instance
        // itself, so arguments cannot reach it directly. With no argument, the file is start.png
        // in the working directory.
        System.setProperty("start.png", args.length > 0 ? args[0] : "start.png");
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 1 when any failure was reported; each failure's trace has already gone to
        // standard error above.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the launcher component named in the manifest is not an Activity
        // subclass.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Drains work posted to the main thread during setup, so the title and views printed below
        // reflect the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + activity.getTitle());
        printLabels(activity.findViewById(android.R.id.content));

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it covers the whole window, action
        // bar included.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + System.getProperty("start.png"));
    }

    /**
     * Depth-first: a TextView's text is printed and its children, if any, are not visited; other
     * groups are walked child by child in index order.
     */
    private static void printLabels(View view) {
        if (view instanceof TextView) {
            System.out.println("Label: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printLabels(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
