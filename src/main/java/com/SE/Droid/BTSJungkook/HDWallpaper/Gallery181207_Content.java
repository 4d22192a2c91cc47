/*
 * Reuses the photo detail screen with Gallery181207's asset folder, photo list, title and Up
 * target.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

public class Gallery181207_Content extends Gallery181202_Content {

    public Gallery181207_Content() {
        super("Gallery181207/gallery_878791_495624_181207/", R.array.Gallery181207_photo_files, R.string.Gallery181207_activity_title, Gallery181207.class);
    }
}
