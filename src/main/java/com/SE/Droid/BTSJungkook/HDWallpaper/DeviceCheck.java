package com.SE.Droid.BTSJungkook.HDWallpaper;

import android.os.Build;

public final class DeviceCheck {

    /**
     * Amazon devices do not let the app set the wallpaper.
     */
    public static boolean isRestricted() {
        // Compared case-insensitively, so any capitalisation of the manufacturer name matches.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
