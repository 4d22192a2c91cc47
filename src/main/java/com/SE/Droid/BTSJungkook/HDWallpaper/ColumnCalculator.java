/*
 * Returns the screen's size class by masking the configuration's screenLayout down to its size
 * bits, discarding the other flags packed there.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

import android.content.Context;
import android.content.res.Configuration;

public final class ColumnCalculator {

    /**
     * The screen's size class, one of Configuration.SCREENLAYOUT_SIZE_*.
     */
    public static int calculate(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }
}
