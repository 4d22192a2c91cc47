/*
 * Shows one full-size gallery photo, chosen by the intent's index into that gallery's photo file
 * array and loaded from assets through BitmapCache. The folder, array, title and parent screen are
 * constructor arguments, so subclasses reuse the whole screen with their own values. The base
 * onCreate sets the layout and the Up button before this class fills the view, and Up leads back
 * to galleryClass.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The detail screen of a photo index: shows the full photo at the extra "index_position". This one
 * serves Gallery181202; the other galleries' detail screens pass their own.
 */
public class Gallery181202_Content extends AndromoActivity {
    private final String photoDirectory;
    private final int photoFilesId;
    private final int titleId;
    private final Class<?> galleryClass;
    /**
     * Remembers, after the first check, whether galleryClass loads, so later Up checks skip
     * Class.forName.
     */
    private final AndromoActivity.AndromoHelper navigationHelper = new AndromoActivity.AndromoHelper();

    public Gallery181202_Content() {
        this("Gallery181202/gallery_878791_495624_181202/", R.array.Gallery181202_photo_files, R.string.Gallery181202_activity_title, Gallery181202.class);
    }

    protected Gallery181202_Content(String photoDirectory, int photoFilesId, int titleId, Class<?> galleryClass) {
        this.photoDirectory = photoDirectory;
        this.photoFilesId = photoFilesId;
        this.titleId = titleId;
        this.galleryClass = galleryClass;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleId);
        // A missing extra falls back to 0, the first photo; an index past the array's end throws
        // ArrayIndexOutOfBoundsException.
        int index = getIntent().getIntExtra("index_position", 0);
        String assetPath = photoDirectory + getResources().getStringArray(photoFilesId)[index];
        ImageView photo = findViewById(R.id.photo);
        // The tag is set before loading so that ImageLoadCallback can tell whether the view still
        // wants this path when a background load ends.
        photo.setTag(assetPath);
        BitmapDrawable drawable = BitmapCache.getInstance(this).loadBitmap(assetPath, new ImageLoadCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a cache hit the tag is cleared here, just as the callback clears it after a
            // delivered load.
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // A single entry, since AndromoActivity builds the Up intent from the first name only.
        return new String[]{galleryClass.getName()};
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }
}
