/*
 * Shows a scrollable grid of thumbnails for images bundled in the app's assets, listed by
 * string-array resources, and lets the user open one, share it or set it as wallpaper. onCreate
 * sizes square thumbnails from the screen and attaches a ThumbnailAdapter; its view holders report
 * taps to onPhotoClick and build the long-press menu that onContextItemSelected handles. The
 * wallpaper action first needs storage permission, then copies the asset into a Pictures
 * subfolder, registers it with MediaStore and offers an ATTACH_DATA chooser, streaming the asset
 * to WallpaperManager when no chooser target exists. setAsWallpaper and the receiver registered in
 * onCreate share wallpaperSetPending, so a success toast appears only for a direct set started
 * here.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery181202 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static helper shared by every instance of this screen; only isParentReachable uses it.
     */
    private static AndromoActivity.AndromoHelper materialNavChecker = new AndromoActivity.AndromoHelper();
    /**
     * an Adapter connects the View on the screen with the data
     * from the image collection.
     */
    ThumbnailAdapter adapter;
    /**
     * a RecyclerView represents the view of our Activity, which is displayed by the
     * chosen ThumbnailAdapter.
     */
    protected RecyclerView recyclerView;
    /**
     * a LayoutManager is responsible for arranging the Views
     * inside the RecyclerView
     */
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 marks the device class as not yet computed, so onCreate runs ColumnCalculator only once
     * per instance.
     */
    int deviceClass = -1;
    private int selectedIndex = -1;
    /**
     * True from just before a direct WallpaperManager.setStream call until the WALLPAPER_CHANGED
     * broadcast arrives or the stream fails; the receiver reads it to decide whether to show the
     * success toast.
     */
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Static so the static nested view holder can read it through the class name when building its
     * context menu.
     */
    private static boolean shareEnabled = true;
    /**
     * Evaluated once when the class loads; when DeviceCheck.isRestricted() is true the wallpaper
     * menu item is never added and setAsWallpaper returns at once.
     */
    private static boolean wallpaperEnabled = !(DeviceCheck.isRestricted());
    /**
     * Computed in onCreate from the display size and passed to the adapter, so every thumbnail is
     * a square of this many pixels.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Holds the photo index across an asynchronous permission request so
     * onRequestPermissionsResult can resume the wallpaper action for the same photo.
     */
    private int pendingPosition;
    /**
     * Set to 2 before the rationale dialog so its OK button asks with the code that
     * onRequestPermissionsResult handles in case 2.
     */
    int permissionRequestCode;
    // 0 = list, 1 = grid
    private int layoutMode = 1;

    public Gallery181202() {
    }

    private static String uniqueFileUri(String baseDir, String base, String extension) {
        String filename = base + extension;
        File file = new File(baseDir, filename);
        int newNumber = 0;
        while (file.exists()) {
            newNumber++;
            filename = base + newNumber + extension;
            file = new File(baseDir, filename);
        }
        return "file://" + baseDir + File.separator + filename;
    }

    /**
     * Copies the asset at the given index into the public Pictures subfolder and asks the media
     * scanner to index it. Returns the target file URI, which is returned even when the copy
     * throws, because the IOException is only logged; a failed copy is deleted, so no partial
     * file is used. Wallpaper copies are renamed to "wallpaper" but keep the asset's extension.
     */
    private Uri copyPhotoToGallery(int index, boolean isWallpaper) {
        Uri fileUri = null;
        String imageUriString = getPhotoPath(index);
        // getPhotoPath yields "" for a blank array entry; then no copy is made and null is
        // returned.
        if (imageUriString != "") {
            Uri photoUri = Uri.parse(imageUriString);
            if (photoUri != null) {
                String fileName = photoUri.getLastPathSegment();
                // The extension keeps its dot, so "photo12.png" gives ".png".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // For example "photo12.png" becomes base "wallpaper" with ".png", which
                // uniqueFileUri may turn into wallpaper3.png if earlier copies exist.
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    extension = ".jpg";
                }
                File wallpaperFolder = null;
                // From API 8 the public Pictures directory comes from the platform; older releases
                // build the same Pictures path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    wallpaperFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BTS Jungkook HD Wallpaper");
                } else {
                    wallpaperFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BTS Jungkook HD Wallpaper");
                }
                // Creates the subfolder and any missing parents on first use, so the file stream
                // below has a directory to write into.
                if (!wallpaperFolder.exists()) {
                    wallpaperFolder.mkdirs();
                }
                String targetPath = wallpaperFolder.getAbsolutePath();
                if (targetPath != null) {
                    targetPath = uniqueFileUri(targetPath, fileName, extension);
                }
                if (targetPath != null) {
                    fileUri = Uri.parse(targetPath);
                }
                File outputFile = null;
                if (fileUri != null) {
                    outputFile = new File(fileUri.getPath());
                }
                if (outputFile != null) {
                    try {
                        // openFd takes the asset path relative to the assets root, the same string
                        // getPhotoPath built.
                        copyStream(getResources().getAssets().openFd(imageUriString), outputFile);
                        // Asks the media scanner to index the new file so it shows in gallery apps
                        // and can be found by the MediaStore query in setAsWallpaper.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        outputFile.delete();
                    }
                }
                return fileUri;
            }
        }
        return null;
    }

    /**
     * Copies in 8 KB chunks until read returns -1, then closes both streams in finally; any
     * IOException is printed and rethrown so copyPhotoToGallery can delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));
            while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to an asset path by prefixing the gallery folder; an index outside
     * the array throws ArrayIndexOutOfBoundsException. Thumbnails come from the photo_index_files
     * array while this reads photo_files, so both arrays must list photos in the same order for a
     * tap to reach the right file.
     */
    private String getPhotoPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery181202_photo_files);
        return !"".equals(photoFiles[index]) ? "Gallery181202/gallery_878791_495624_181202/" + photoFiles[index] : "";
    }

    /**
     * Sets the photo at photoIndex as wallpaper, either by handing a MediaStore content URI to
     * another app or by streaming the asset into WallpaperManager; the caller must already hold
     * storage permission for the copy to succeed.
     */
    private void setAsWallpaper(int photoIndex) {
        if (!wallpaperEnabled) {
            return;
        }
        // Gingerbread and later, or devices where WallpaperSupport reports ATTACH_DATA support,
        // take the chooser path; others fall to the direct stream in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.supportsAttachData()) {
            String imageUri = getPhotoPath(photoIndex);
            if (imageUri != "") {
                // wallpaperEnabled is always true here because of the early return above, so the
                // copy is named "wallpaper".
                Uri photoUri = copyPhotoToGallery(photoIndex, wallpaperEnabled);
                String imagePath = new File(photoUri.getPath()).getAbsolutePath();
                Uri imageContentUri = null;
                // Looks for an existing MediaStore row whose _data column equals the copy's
                // absolute path.
                Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{imagePath}, null);
                // With no row yet, for example when the scanner has not finished, a row is
                // inserted directly, but only if the copy exists on disk.
                if (cur == null || !cur.moveToFirst()) {
                    if (new File(imagePath).exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", imagePath);
                        imageContentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                } else {
                    // Builds the content URI from the row id; id 42 gives the images media URI
                    // ending in /42.
                    imageContentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cur.getInt(cur.getColumnIndex("_id"))));
                }
                if (cur != null) {
                    cur.close();
                }
                if (imageContentUri != null) {
                    // ATTACH_DATA with an image type offers apps that can use the picture, such as
                    // wallpaper pickers, instead of setting it here.
                    Intent attach = new Intent("android.intent.action.ATTACH_DATA");
                    attach.setDataAndType(imageContentUri, "image/*");
                    attach.putExtra("mimeType", "image/*");
                    // The receiving app gets read and write permission on the content URI.
                    attach.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(attach, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        // With no activity for the chooser, a WallpaperSupport fallback screen is
                        // preferred; only without one is the asset streamed directly.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.launchFallback(this);
                            return;
                        }
                        try {
                            if (imageUri != "") {
                                // Set before setStream so the WALLPAPER_CHANGED broadcast caused
                                // by that call finds the flag and shows the success toast.
                                this.wallpaperSetPending = true;
                                try (InputStream stream = getResources().getAssets().open(imageUri)) {
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    wallpaperManager.setStream(stream);
                                    getActivityTitleForAnalytics();
                                } catch (IOException ioe) {
                                    this.wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException npe) {
                        }
                    }
                }
            }
        } else {
            // Devices without ATTACH_DATA support skip the copy and MediaStore steps and set the
            // wallpaper straight from the asset stream, which try-with-resources closes.
            String imageUri = getPhotoPath(photoIndex);
            if (imageUri != "") {
                try (InputStream stream = getResources().getAssets().open(imageUri)) {
                    this.wallpaperSetPending = true;
                    WallpaperManager.getInstance(this).setStream(stream);
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Binds thumbnail file names from a string array to square image views, loading bitmaps
     * through the shared BitmapCache and passing taps to a PhotoClickListener.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private BitmapCache bitmapCache = null;
        private int thumbnailSize;
        private PhotoClickListener clickListener;
        /**
         * Thumbnail names come from this array; full-size paths for actions come from photo_files
         * in getPhotoPath.
         */
        int photoArrayResId = R.array.Gallery181202_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private final LayoutInflater thumbnailAdapterInflater;

        /**
         * Holds one thumbnail view, forwards taps by adapter position and builds the long-press
         * menu.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id and the group id names the action
                // (1 wallpaper, 3 share), which onContextItemSelected switches on; a holder
                // without a position gives -1.
                int selectedIndex = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery181202.wallpaperEnabled) {
                    menu.add(1, selectedIndex, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery181202.shareEnabled) {
                    menu.add(3, selectedIndex, Menu.NONE, R.string.photo_context_menu_share);
                }
            }

            public ThumbnailViewHolder(View v, int thumbnailSize, PhotoClickListener photoClickListener) {
                super(v);
                this.clickListener = photoClickListener;
                v.setOnClickListener(this);
                // The menu listener is registered only when at least one action is enabled, so
                // with both off a long press shows nothing.
                if (Gallery181202.wallpaperEnabled || Gallery181202.shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = v.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces the image view to a thumbnailSize square so grid cells match the
                    // column width computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    this.clickListener.onPhotoClick(getAdapterPosition());
                }
            }
        }

        @Override
        public final int getItemCount() {
            // The item count is the number of thumbnail names read in the constructor.
            return this.photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbnailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false), this.thumbnailSize, this.clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            if (thumbnailViewHolder != null && thumbnailViewHolder.thumbnail != null) {
                // The tag records which path the view is waiting for; it is cleared when the cache
                // returns a bitmap at once.
                String photoResourceUri = "Gallery181202/gallery_878791_495624_181202/" + this.photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(thumbnailViewHolder.thumbnail, photoResourceUri);
                thumbnailViewHolder.thumbnail.setTag(photoResourceUri);
                // A null result means no bitmap was ready, so the view keeps its tag and the
                // callback holds the view and path.
                BitmapDrawable thumb = this.bitmapCache.loadBitmap(photoResourceUri, callback);
                if (thumb != null) {
                    thumbnailViewHolder.thumbnail.setImageDrawable(thumb);
                    thumbnailViewHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Reads the name array once here, so getItemCount and onBindViewHolder index the same
         * snapshot for the adapter's lifetime.
         */
        public ThumbnailAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            this.thumbnailAdapterInflater = LayoutInflater.from(context);
            this.bitmapCache = BitmapCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoArrayResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }
    }

    /**
     * Resolves the detail activity by name and passes the tapped position as "index_position"; if
     * the class cannot be found the exception is swallowed and the tap does nothing.
     */
    @Override
    public final void onPhotoClick(int photoIndex) {
        try {
            // Opens the detail screen at the tapped position. CLEAR_TOP reuses an existing detail
            // activity in the stack instead of stacking another.
            Intent photoDetailIntent = new Intent(this, Class.forName("com.SE.Droid.BTSJungkook.HDWallpaper.Gallery181202_Content"));
            photoDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            photoDetailIntent.putExtra("index_position", photoIndex);
            ActivityLauncher.launch(this, photoDetailIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * The menu item id carries the photo index and the group id the chosen action, as set in
     * onCreateContextMenu.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent shareIntent;
        int photoIndex = item.getItemId();
        // -1 is the item id used when the holder had no adapter position, so the event goes to the
        // superclass.
        if (photoIndex == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Code and index are stored before any prompt so both the dialog and
                    // onRequestPermissionsResult can resume with the same photo.
                    this.permissionRequestCode = 2;
                    this.pendingPosition = photoIndex;
                    // Writing the copy into public Pictures needs storage permission.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // True after an earlier denial; an explanation dialog is shown first and
                        // the system request is made only from its OK button.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(getString(R.string.file_save_permission_request));
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // Only the positive button asks; cancelling leaves the
                                        // request unfinished.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery181202.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery181202.this.permissionRequestCode);
                                            return;
                                        default:
                                            return;
                                    }
                                }
                            };
                            builder.setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                            return true;
                        }
                        // The literal 2 matches the case handled in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                        return true;
                    }
                    // Permission is already granted, so the wallpaper is set immediately.
                    setAsWallpaper(this.pendingPosition);
                    return true;
                }
                break;
            // No menu item uses group 2; the event is consumed with no action.
            case 2:
                break;
            // Shares through the app's asset content provider, whose path is the asset path; the
            // type is always image/jpeg whatever the file extension.
            case 3:
                if (shareEnabled) {
                    if (shareEnabled) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/jpeg");
                        String imageUri = getPhotoPath(photoIndex);
                        if (imageUri != "") {
                            intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.SE.Droid.BTSJungkook.HDWallpaper.provider.FileAssetProvider/" + imageUri));
                            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    } else {
                        shareIntent = null;
                    }
                    // shareIntent is null only for a blank array entry; the item still counts as
                    // handled.
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                        break;
                    }
                }
                break;
            default:
                // Items from other groups, such as menus added by the superclass, go to the
                // default handler.
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery181202_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Parent screens come from a string-array resource of class names.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Reachability is decided by the shared helper with the "material" navigation key.
     */
    @Override
    protected boolean isParentReachable() {
        return materialNavChecker.isParentReachable(this, "material");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Builds the grid: registers the wallpaper receiver, sizes thumbnails from the display, picks
     * the layout manager, attaches the adapter and loads the ad.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        if (this.deviceClass == -1) {
            this.deviceClass = ColumnCalculator.calculate(this);
        }
        setToolbarTitle(R.string.Gallery181202_activity_title);
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            // A thumbnail starts at a third of the smaller screen side; columns are rounded up to
            // fill the width, then the size is recomputed to fit. For 1920x1080: min(640, 360) =
            // 360, 1920/360 = 5 but 5 < 5.33 so 6 columns, size 1920/6 = 320.
            Display screen = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            int minwidth = screen.getWidth() / 3;
            int minheight = screen.getHeight() / 3;
            this.thumbnailSize = Math.min(minwidth, minheight);
            this.columnCount = screen.getWidth() / this.thumbnailSize;
            if (this.columnCount < (double) screen.getWidth() / this.thumbnailSize) {
                this.columnCount++;
            }
            // Integer division leaves any remainder pixels unused at the row's end.
            this.thumbnailSize = screen.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            // layoutMode starts at 1, so the grid manager is used unless the field is changed.
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new ThumbnailAdapter(this, this.thumbnailSize, this);
            if (this.layoutMode == 1) {
                // Spacing is added only for the grid, where columnCount cells share each row.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // The ad loads even when the recycler view is missing from the layout.
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resumes the wallpaper action for code 2 with the index saved in pendingPosition; other codes
     * go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // A denial or an empty result (cancelled dialog) drops the request silently.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.pendingPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Pairs with the registerReceiver call in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * Reloads the ad into the same container used in onCreate when the superclass signals a
     * delayed load.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    /**
     * Inner class so it can read and clear the activity's wallpaperSetPending flag.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change while a direct set is pending triggers the toast once; clearing
            // the flag keeps later changes silent.
            if (Gallery181202.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery181202.this.wallpaperSetPending = false;
            }
        }
    }
}
