/*
 * Drives the long-press "Set as wallpaper" path on every gallery, against a MediaStore that keeps
 * rows by file path. The tests cover the menu's layout and the copied file with its ATTACH_DATA
 * chooser. They also cover numbered file names and reused MediaStore rows, the permission request
 * with code 2 and its rationale dialog, and setting the wallpaper directly when no chooser can
 * start. The last two cover the single success toast on the next change broadcast, and the failure
 * toast when the asset cannot be streamed. Helpers drain started intents and empty the save folder
 * so each gallery starts clean.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.SE.Droid.BTSJungkook.HDWallpaper.Galleries.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Objects;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * The thumbnail position used throughout; the menu items use it as their item id too.
     */
    private static final int I = 1;

    @Before
    public void installMediaStore() {
        // Replaces Robolectric's MediaStore so that the app's _data inserts and queries succeed,
        // with rows numbered from 1.
        LegacyMediaStore.install();
    }

    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    private static byte[] photo(String id) throws Exception {
        return asset(folder(id) + files(id, "photo_files")[I]);
    }

    /** The last chooser that the screen started, or null. */
    private static Intent chooser(Activity screen) {
        Intent chooser = null;
        // Drains every started intent, so a later call sees only what started after this one; the
        // last chooser wins.
        for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null; ) {
            chooser = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started : chooser;
        }
        return chooser;
    }

    /** The copies saved so far, by name; then the folder is emptied for the next screen. */
    private static String savedNames() {
        // list() returns null when the folder does not exist yet, which counts as no copies.
        String[] names = Objects.requireNonNullElse(savedCopies().list(), new String[0]);
        // Sorted because File.list gives no order, and the assertions compare a joined string.
        Arrays.sort(names);
        for (String name : names) {
            new File(savedCopies(), name).delete();
        }
        return String.join(" ", names);
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersTheSetAsChooser() throws Exception {
        grantStorage();
        for (String id : IDS) {
            Activity screen = open("Gallery" + id);
            AlertDialog menu = longPress(screen, I);
            assertEquals(screen.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
            MenuItem wallpaper = (MenuItem) menu.getListView().getAdapter().getItem(0);
            MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(1);
            // Ids are compared as text: wallpaper is in group 1 and share in group 3, and both
            // have the thumbnail position as item id.
            assertEquals(screen.getString(R.string.photo_context_menu_wallpaper) + " 1 " + I, wallpaper.getTitle() + " " + wallpaper.getGroupId() + " " + wallpaper.getItemId());
            assertEquals(screen.getString(R.string.photo_context_menu_share) + " 3 " + I, share.getTitle() + " " + share.getGroupId() + " " + share.getItemId());

            shadowOf(menu).clickOnItem(0);
            assertArrayEquals(id, photo(id), Files.readAllBytes(new File(savedCopies(), "wallpaper.jpg").toPath()));
            Intent chooser = chooser(screen);
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals("image/*", attach.getType());
            // Row 1, because the fake MediaStore numbers rows from 1 in the order they were
            // inserted.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", attach.getData().toString());
            // 3 is FLAG_GRANT_READ_URI_PERMISSION (1) plus FLAG_GRANT_WRITE_URI_PERMISSION (2), so
            // both bits must be set.
            assertEquals(3, attach.getFlags() & 3);
            assertEquals("wallpaper.jpg", savedNames());
        }
    }

    @Test
    public void eachUseSavesUnderTheNextFreeNameAndAKnownPathKeepsItsRow() throws Exception {
        grantStorage();
        for (String id : IDS) {
            // Installed again for each gallery so that row ids restart at 1 and line up with use.
            LegacyMediaStore.install();
            Activity screen = open("Gallery" + id);
            for (int use = 1; use <= 3; use++) {
                pick(screen, I, R.string.photo_context_menu_wallpaper);
                // Uses 1 to 3 save wallpaper.jpg, wallpaper1.jpg and wallpaper2.jpg as new rows 1,
                // 2 and 3.
                assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + use, chooser(screen).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData().toString());
            }
            assertEquals(id, "wallpaper.jpg wallpaper1.jpg wallpaper2.jpg", savedNames());
            // The folder is now empty, so this use saves wallpaper.jpg again; its path is already
            // row 1, so the query finds it and nothing new is inserted.
            pick(screen, I, R.string.photo_context_menu_wallpaper);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", chooser(screen).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData().toString());
            savedNames();
        }
    }

    @Test
    public void withoutPermissionItAsksWithCode2AndOnlyAGrantSetsThePhoto() throws Exception {
        for (String id : IDS) {
            Activity screen = open("Gallery" + id);
            pick(screen, I, R.string.photo_context_menu_wallpaper);
            // Without a grant, picking the item only requests the permission; no chooser has
            // started yet.
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            assertEquals(id, 2, request.requestCode);
            assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
            assertNull(chooser(screen));

            // Both a denial and an empty result, as from a cancelled request, must leave the photo
            // unset and nothing saved.
            screen.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            screen.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
            assertNull(chooser(screen));
            assertEquals("", savedNames());

            // Granted before the result arrives, as a system grant would be.
            grantStorage();
            screen.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(Intent.ACTION_ATTACH_DATA, chooser(screen).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
            assertArrayEquals(id, photo(id), Files.readAllBytes(new File(savedCopies(), "wallpaper.jpg").toPath()));
            savedNames();
            // Denied again so that the next gallery starts without the permission and must ask.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE_EXTERNAL_STORAGE);
        }
    }

    @Test
    public void whereARationaleIsDueOnlyOkOnTheDialogRequests() throws Exception {
        // With this set, every pick in this test meets the rationale dialog first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        for (String id : IDS) {
            Activity screen = open("Gallery" + id);
            pick(screen, I, R.string.photo_context_menu_wallpaper);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(screen.getString(R.string.file_save_permission_request), shadowOf(dialog).getMessage().toString());
            // Cancel must close the dialog without requesting any permission.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertNull(id, shadowOf(screen).getLastRequestedPermission());

            pick(screen, I, R.string.photo_context_menu_wallpaper);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // OK leads to the same request code, 2, as the path without a rationale.
            assertEquals(id, 2, shadowOf(screen).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void withNoChooserThePhotoIsSetDirectlyAndTheNextChangeIsToldOnce() throws Exception {
        grantStorage();
        // With activity checks on, the chooser has no handler to start, so the app sets the bitmap
        // through WallpaperManager itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String id : IDS) {
            Activity screen = open("Gallery" + id);
            // Counted before the pick, because toasts from earlier galleries stay in the running
            // count.
            int toasts = ShadowToast.shownToastCount();
            pick(screen, I, R.string.photo_context_menu_wallpaper);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(screen);
            assertTrue(id, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(decodeAsset(folder(id) + files(id, "photo_files")[I])));
            // No toast yet: success is reported only when the change broadcast arrives.
            assertEquals(toasts, ShadowToast.shownToastCount());

            screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(screen.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
            // A second broadcast adds no toast, so one set is reported once.
            screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            idle();
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            savedNames();
            // Cleared so that the next gallery's bitmap comparison cannot pass on a leftover
            // wallpaper.
            wallpaperManager.clear();
        }
    }

    /**
     * UnreadableAssets lets assets open as file descriptors but fails every stream open, so the
     * photo cannot be read.
     */
    @Test
    @Config(shadows = UnreadableAssets.class)
    public void aPhotoThatCannotBeReadIsToldAsAFailure() throws Exception {
        grantStorage();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String id : IDS) {
            Activity screen = open("Gallery" + id);
            pick(screen, I, R.string.photo_context_menu_wallpaper);
            // The failure toast appears at once, without waiting for a broadcast.
            assertEquals(id, screen.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
            screen.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            idle();
            // A later change broadcast must not replace it with the success toast.
            assertEquals(id, screen.getString(R.string.failed_to_set_wallpaper), ShadowToast.getTextOfLatestToast());
            savedNames();
        }
    }
}
