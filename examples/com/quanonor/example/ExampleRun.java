/*
 * Runs ExampleActivity in a Robolectric test with native graphics on an 800x480dp landscape xhdpi
 * screen, waits until the SDK has opened its login dialog, and then renders that dialog's window
 * into a bitmap saved as PNG. SdkServer.ensureStarted runs before the activity is built, so the
 * server is up before the SDK's init begins.
 */
package com.quanonor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.server.SdkServer;

/**
 * Starts ExampleActivity under Robolectric against the stand-in server and writes what is on
 * screen (the login dialog) to target/example-login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-xhdpi")
public class ExampleRun {

    @Test
    public void run() throws Exception {
        SdkServer.ensureStarted();
        Robolectric.buildActivity(ExampleActivity.class).setup();
        Dialog dialog = null;
        // Polls at most 200 times, sleeping 50 ms each round, so the wait is at least 10 s in
        // total. Each round drains the main looper so posted work runs, and the loop stops once
        // the latest dialog's class is named LoginDialog. The sleep lets work on other threads
        // post back before the next idle.
        for (int i = 0; i < 200 && (dialog == null || !dialog.getClass().getSimpleName().equals("LoginDialog")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        View view = dialog.getWindow().getDecorView();
        int width = dialog.getWindow().getAttributes().width;
        int height = dialog.getWindow().getAttributes().height;
        // Measuring and laying out with EXACTLY specs at the window's size gives the view tree
        // bounds before draw, so it paints into a bitmap of the same size.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/example-login.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen written to " + out.getAbsolutePath());
    }
}
