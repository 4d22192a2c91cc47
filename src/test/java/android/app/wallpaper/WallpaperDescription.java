// Empty stand-in for an SDK 36 class that Robolectric 4.18.1's WallpaperManager shadow refers to.
package android.app.wallpaper;

/**
 * It only has to exist, so the WallpaperManager shadow's reference to it resolves.
 */
public final class WallpaperDescription {
}
