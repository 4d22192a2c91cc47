/*
 * Reuses the photo detail screen with Gallery181209's asset folder, photo list, title and Up
 * target.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

public class Gallery181209_Content extends Gallery181202_Content {

    public Gallery181209_Content() {
        super("Gallery181209/gallery_878791_495624_181209/", R.array.Gallery181209_photo_files, R.string.Gallery181209_activity_title, Gallery181209.class);
    }
}
