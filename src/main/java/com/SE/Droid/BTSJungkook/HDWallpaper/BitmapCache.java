/*
 * Caches decoded asset images for the whole process, keyed by asset path and bounded by bitmap
 * bytes. getInstance makes the one shared cache on first call and keeps only the application
 * context. loadBitmap answers a hit at once. On a miss it queues a decode on a background thread,
 * stores the result, posts the callback to the main looper and returns null in the meantime.
 * Callers must handle both a direct result and a later callback.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One cache of decoded assets per process. A miss is decoded off the main thread and handed to the
 * callback on it.
 */
public final class BitmapCache {
    private static BitmapCache instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread decodes the misses one after another, in the order they were queued.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    /**
     * Capacity is an eighth of the VM's maximum heap, counted in bytes because sizeOf reports each
     * bitmap's byte count. For example, a 256 MB heap holds 32 MB of bitmaps, and the least
     * recently used are evicted beyond that.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String assetPath, BitmapDrawable drawable) {
            return drawable.getBitmap().getByteCount();
        }
    };

    private BitmapCache(Context context) {
        this.context = context;
    }

    public static BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting to load it for the callback.
     */
    public BitmapDrawable loadBitmap(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Two calls for the same uncached path each queue a decode, and each stores its drawable
        // and calls back.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(assetPath)) {
                    final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                    cache.put(assetPath, drawable);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageLoaded(drawable);
                        }
                    });
                } catch (IOException e) {
                    // A missing or unreadable asset is only logged, so the callback is not called
                    // and the view keeps what it showed.
                    e.printStackTrace();
                }
            }
        });
        // Null tells the caller that the image will come through the callback.
        return null;
    }
}
