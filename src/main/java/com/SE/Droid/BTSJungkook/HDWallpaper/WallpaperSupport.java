package com.SE.Droid.BTSJungkook.HDWallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public final class WallpaperSupport {

    /**
     * The ATTACH_DATA "set as" chooser exists from Gingerbread on.
     */
    public static boolean supportsAttachData() {
        // Gingerbread is API 9.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * Only a platform without WallpaperManager (before Eclair) needs the system picker instead.
     */
    public static boolean hasFallback() {
        // Eclair is API 5, so this holds only on API levels 3 and 4.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    public static void launchFallback(Activity activity) {
        // Opens the system wallpaper picker; the photo is not handed to it.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
