/*
 * Drives each gallery as a user would. It taps the last thumbnail, checks that the started intent
 * names the matching _Content screen and index, and builds that screen from the intent. It then
 * compares the screen's title and loaded photo with the asset decoded directly, presses Up, and
 * expects the gallery to be restarted and the detail to be finishing.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

import static com.SE.Droid.BTSJungkook.HDWallpaper.Galleries.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDetailTest {

    @Test
    public void tappingAThumbnailOpensItsPhotoAndUpReturnsToTheGallery() throws Exception {
        for (String id : IDS) {
            Activity gallery = open("Gallery" + id);
            String[] photos = files(id, "photo_files");
            // The last position tests an index far from 0, the default that a lost extra would
            // give.
            int i = photos.length - 1;
            grid(gallery).getChildAt(i).performClick();
            Intent opened = shadowOf(gallery).getNextStartedActivity();
            assertEquals(PACKAGE + ".Gallery" + id + "_Content", opened.getComponent().getClassName());
            assertEquals(i, opened.getIntExtra("index_position", -1));

            // Built from the captured intent so that the screen reads the same index_position the
            // gallery sent.
            Activity detail = Robolectric.buildActivity(screen("Gallery" + id + "_Content"), opened).setup().get();
            assertEquals(title(id), detail.getActionBar().getTitle().toString());
            // sameAs compares pixels, so the screen must show exactly the asset that the index
            // names.
            assertTrue(id, waitForImage(detail.findViewById(R.id.photo)).sameAs(decodeAsset(folder(id) + photos[i])));

            // Up must start the gallery and finish the detail screen, as AndromoActivity's home
            // handling does.
            shadowOf(detail).clickMenuItem(android.R.id.home);
            assertEquals(PACKAGE + ".Gallery" + id, shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
            assertTrue(detail.isFinishing());
        }
    }
}
