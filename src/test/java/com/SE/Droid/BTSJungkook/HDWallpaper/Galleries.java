package com.SE.Droid.BTSJungkook.HDWallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The four photo-index screens, and what the tests and the start need to drive them as a user would.
 */
final class Galleries {
    /**
     * Each id names the screen Gallery<id>, its _Content detail screen and its Gallery<id>_
     * resources.
     */
    static final String[] IDS = {"181202", "181207", "181208", "181209"};
    static final String PACKAGE = "com.SE.Droid.BTSJungkook.HDWallpaper";

    static Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        // asSubclass throws ClassCastException at once if the named class is not an Activity.
        return Class.forName(PACKAGE + "." + name).asSubclass(Activity.class);
    }

    /** Starts a screen as Android would (create, start, resume, visible) and lets it lay out. */
    static Activity open(String name) throws ClassNotFoundException {
        Activity activity = Robolectric.setupActivity(screen(name));
        // Runs posted main-thread work, such as layout and thumbnails that have already loaded.
        idle();
        return activity;
    }

    static RecyclerView grid(Activity screen) {
        return screen.findViewById(R.id.recycler);
    }

    static ImageView thumbnail(Activity screen, int position) {
        // Treats the child index as the position, which holds only while every thumbnail is laid
        // out.
        return grid(screen).getChildAt(position).findViewById(R.id.thumbnail);
    }

    static String folder(String id) {
        // Must match the detail screens' folders; e.g. "181202" gives
        // "Gallery181202/gallery_878791_495624_181202/".
        return "Gallery" + id + "/gallery_878791_495624_" + id + "/";
    }

    /** A resource of the gallery, such as its "photo_files" array or its "activity_title". */
    static int resource(String id, String name, String type) {
        Context context = RuntimeEnvironment.getApplication();
        // Returns 0 when there is no such resource; getStringArray or getString then throw.
        return context.getResources().getIdentifier("Gallery" + id + "_" + name, type, PACKAGE);
    }

    static String[] files(String id, String array) {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(resource(id, array, "array"));
    }

    static String title(String id) {
        return RuntimeEnvironment.getApplication().getString(resource(id, "activity_title", "string"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a background load to reach the view, and returns the bitmap it shows. */
    static Bitmap waitForImage(ImageView view) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds; the decode runs on a real thread, so
        // sleeping lets it finish before idle delivers it.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // Returns null after the timeout instead of failing here, and leaves the check to the
        // caller.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static byte[] asset(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    static Bitmap decodeAsset(String path) throws IOException {
        byte[] bytes = asset(path);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Long-presses a thumbnail and returns the context menu shown. */
    static AlertDialog longPress(Activity screen, int position) {
        grid(screen).getChildAt(position).performLongClick();
        idle();
        // Robolectric keeps the last dialog shown, and the context menu appears as one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Long-presses a thumbnail and picks the context menu item of that title. */
    static void pick(Activity screen, int position, int titleId) {
        AlertDialog menu = longPress(screen, position);
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Matched by title text against the string resource, not by menu position.
            if (items.getItem(i).toString().equals(screen.getString(titleId))) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        // Reached only when no item has that title.
        fail("no menu item " + screen.getString(titleId));
    }

    /** The folder that "Set as wallpaper" copies photos into. */
    static File savedCopies() {
        // A folder under public Pictures storage, not in the app's own storage.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BTS Jungkook HD Wallpaper");
    }
}
