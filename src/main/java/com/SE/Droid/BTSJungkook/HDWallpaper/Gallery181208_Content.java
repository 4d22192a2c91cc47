/*
 * Reuses the photo detail screen with Gallery181208's asset folder, photo list, title and Up
 * target.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

public class Gallery181208_Content extends Gallery181202_Content {

    public Gallery181208_Content() {
        super("Gallery181208/gallery_878791_495624_181208/", R.array.Gallery181208_photo_files, R.string.Gallery181208_activity_title, Gallery181208.class);
    }
}
