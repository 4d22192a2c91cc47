package com.SE.Droid.BTSJungkook.HDWallpaper;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.FileNotFoundException;

/** Assets that open as file descriptors but not as streams: a photo that cannot be read. */
@Implements(AssetManager.class)
public class UnreadableAssets extends ShadowArscAssetManager14 {

    @Implementation
    protected static long nativeOpenAsset(long ptr, String fileName, int accessMode) throws FileNotFoundException {
        throw new FileNotFoundException(fileName);
    }
}
