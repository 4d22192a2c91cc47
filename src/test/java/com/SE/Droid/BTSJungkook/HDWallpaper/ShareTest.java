/*
 * Checks sharing from the long-press menu. The share item must start a chooser wrapping an
 * image/jpeg ACTION_SEND, and that intent's stream URI, opened through the content resolver, must
 * give exactly the photo's asset bytes. It also checks that a URI naming no asset fails with
 * FileNotFoundException.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

import static com.SE.Droid.BTSJungkook.HDWallpaper.Galleries.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareSendsAUriThatReadsBackThePhoto() throws Exception {
        for (String id : IDS) {
            Activity screen = open("Gallery" + id);
            int i = 1;
            pick(screen, i, R.string.photo_context_menu_share);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            // Reading through the resolver goes through FileAssetProvider, so this shows that the
            // URI is served and not just well formed.
            try (InputStream in = screen.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
                assertArrayEquals(id, asset(folder(id) + files(id, "photo_files")[i]), in.readAllBytes());
            }
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void aUriNamingNoAssetIsNotFound() throws Exception {
        // The authority is the provider's class name under the package, and none.jpg is a name
        // that no asset has.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(
                Uri.parse("content://" + PACKAGE + ".provider.FileAssetProvider/Gallery181202/none.jpg"));
    }
}
