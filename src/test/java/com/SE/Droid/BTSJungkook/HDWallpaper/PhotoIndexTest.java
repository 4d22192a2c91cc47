/*
 * Checks the gallery index screens and the image loading behind them. It checks that each screen
 * shows its title and turns every index file into one thumbnail of that asset. It checks how the
 * column count and thumbnail width follow the screen width. It checks that BitmapCache returns a
 * cached drawable without a second callback, and that ImageLoadCallback leaves alone a view now
 * bound to another path.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

import static com.SE.Droid.BTSJungkook.HDWallpaper.Galleries.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {

    @Test
    public void eachScreenShowsItsTitleAndOneThumbnailPerIndexFile() throws Exception {
        for (String id : IDS) {
            Activity screen = open("Gallery" + id);
            assertEquals(title(id), screen.getActionBar().getTitle().toString());
            String[] thumbnails = files(id, "photo_index_files");
            assertEquals(thumbnails.length, grid(screen).getChildCount());
            for (int i = 0; i < thumbnails.length; i++) {
                // waitForImage pumps the main looper until the background load reaches the view,
                // or returns null after about five seconds, which fails sameAs with an exception.
                assertTrue(id + " " + i, waitForImage(thumbnail(screen, i)).sameAs(decodeAsset(folder(id) + thumbnails[i])));
            }
        }
    }

    @Test
    public void columnsRoundUpAndThumbnailsFillTheWidth() throws Exception {
        // {screen width, columns, thumbnail size}: 1080 / 360 is exact; 1000 / 333 is not, so 4 columns.
        int[][] cases = {{1080, 3, 360}, {1000, 4, 250}};
        for (int[] c : cases) {
            // At mdpi a dp equals a pixel, so the widths in the cases are also pixel counts.
            RuntimeEnvironment.setQualifiers("w" + c[0] + "dp-h1920dp-mdpi");
            for (String id : IDS) {
                Activity screen = open("Gallery" + id);
                assertEquals(id, c[1], grid(screen).getNumColumns());
                // The thumbnail width is the screen width split evenly across the columns, so 1000
                // over 4 gives 250.
                assertEquals(id, c[2], thumbnail(screen, 0).getLayoutParams().width);
            }
        }
    }

    @Test
    public void bitmapCacheHandsBackTheCachedDrawableWithoutLoadingAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String path = folder("181208") + "photo1.jpg"; // no other test loads it
        ImageView first = new ImageView(context);
        first.setTag(path);
        // A miss returns null and starts the decode, and the wait then lets the posted callback
        // set the first view.
        assertNull(BitmapCache.getInstance(context).loadBitmap(path, new ImageLoadCallback(first, path)));
        waitForImage(first);
        ImageView second = new ImageView(context);
        second.setTag(path);
        // The second call must hit the cache and hand back the very same drawable object.
        assertSame(first.getDrawable(), BitmapCache.getInstance(context).loadBitmap(path, new ImageLoadCallback(second, path)));
        // Leaves time for any stray background load to post; the view stays empty because a hit
        // never calls back.
        Thread.sleep(100);
        idle();
        assertNull(second.getDrawable());
    }

    @Test
    public void aLoadLeavesAViewNowBoundToAnotherPathAlone() {
        Context context = RuntimeEnvironment.getApplication();
        BitmapDrawable loaded = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        ImageView view = new ImageView(context);
        // The tag marks the path that the view is currently bound to.
        view.setTag("b.jpg");
        // The paths differ, so the drawable is dropped and the tag is left for the load the view
        // is waiting for.
        new ImageLoadCallback(view, "a.jpg").onImageLoaded(loaded);
        assertNull(view.getDrawable());
        assertEquals("b.jpg", view.getTag());
        // The paths match, so the drawable is shown and the tag cleared, leaving nothing for a
        // later load of the same path to match.
        new ImageLoadCallback(view, "b.jpg").onImageLoaded(loaded);
        assertSame(loaded, view.getDrawable());
        assertNull(view.getTag());
    }
}
