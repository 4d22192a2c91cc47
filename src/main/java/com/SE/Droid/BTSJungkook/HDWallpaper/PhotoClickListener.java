package com.SE.Droid.BTSJungkook.HDWallpaper;

/**
 * Told of a tap on the thumbnail at an adapter position.
 */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
