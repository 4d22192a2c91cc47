// Stand-in for the ad network, which is not rebuilt here: the ad layout stays empty.
package com.SE.Droid.BTSJungkook.HDWallpaper;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
