/*
 * Runs one screen under Robolectric from the command line. main passes the screen name to the test
 * method in a system property, runs just that method through JUnit, prints any failure traces, and
 * exits 0 on success or 1 otherwise. run opens the screen, waits for each thumbnail, draws the
 * decor view into a bitmap saved as PNG, and prints the summary line.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

import static com.SE.Droid.BTSJungkook.HDWallpaper.Galleries.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command's host, not a test: Robolectric stands for the device. It starts one launcher
 * screen (Gallery181202 unless named), lets its thumbnails load, writes target/&lt;screen&gt;.png and
 * prints the screen's title and how many thumbnails it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.screen", args.length > 0 ? args[0] : "Gallery181202");
        // Request.method runs only run, and JUnit still applies the class's Robolectric runner and
        // native graphics mode.
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The explicit exit carries the result to the shell, and ends the JVM even if a non-daemon
        // thread, such as BitmapCache's decoder, is still alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String name = System.getProperty("start.screen");
        Activity screen = open(name);
        RecyclerView grid = grid(screen);
        for (int i = 0; i < grid.getChildCount(); i++) {
            waitForImage(thumbnail(screen, i));
        }
        View window = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out decor view's size, so the PNG matches the configured
        // screen.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws.
        File png = new File("target", name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(screen.getActionBar().getTitle() + ": " + grid.getChildCount() + " thumbnails, picture in " + png);
    }
}
