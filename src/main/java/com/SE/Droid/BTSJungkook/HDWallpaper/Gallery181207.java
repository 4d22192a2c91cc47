/*
 * Shows a grid of photo thumbnails packaged as app assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set the photo as wallpaper or share it. Thumbnails come
 * from one string array through PhotoAdapter, while the wallpaper and share actions resolve paths
 * from a second array through getPhotoPath. Setting a wallpaper copies the asset into a public
 * Pictures folder, finds or adds its MediaStore row, and offers it through an ACTION_ATTACH_DATA
 * chooser, or writes it directly through WallpaperManager. The storage permission check runs
 * first, and the chosen position is kept in a field so onRequestPermissionsResult can resume. A
 * receiver registered in onCreate and unregistered in onDestroy shows a success toast after a
 * direct wallpaper write.
 */
package com.SE.Droid.BTSJungkook.HDWallpaper;

import android.Manifest;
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

public class Gallery181207 extends AndromoActivity implements PhotoClickListener {
    /**
     * Prefix joined to the entries of both photo string arrays to form asset paths, so it must end
     * with a slash.
     */
    private final static String PHOTO_DIRECTORY = "Gallery181207/gallery_878791_495624_181207/";
    private final static String AUTHORITY = "com.SE.Droid.BTSJungkook.HDWallpaper.provider.FileAssetProvider";
    private final static String ANALYTICS_ACTIVITY_TYPE = "Photo Index";
    private final static boolean handleCustomWindowColor = false;
    private final static String LAYOUT_MODE = "material";
    /**
     * Context menu group ids: onContextItemSelected switches on the group to pick the action,
     * while the item id carries the adapter position.
     */
    private final static int CONTEXT_MENU_SET_WALLPAPER = 1;
    private final static int CONTEXT_MENU_SHARE = 3;
    private final static int REQUEST_CODE_WALLPAPER = 2;
    private static boolean shareEnabled = true;
    /**
     * Evaluated once, when the class loads; it controls both whether the menu offers the wallpaper
     * entry and whether setAsWallpaper does anything.
     */
    private static boolean wallpaperEnabled = !DeviceCheck.isRestricted();
    private static final AndromoActivity.AndromoHelper activityHelper = new AndromoActivity.AndromoHelper();

    /**
     * -1 marks the value as not yet computed, so onCreate asks ColumnCalculator only once per
     * instance.
     */
    int deviceClass = -1;
    private int lastIndex = -1;
    /**
     * Raised just before a direct WallpaperManager write and lowered by the receiver after its
     * toast, or on failure, so only those writes produce a success message.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Both values are derived from the display size in onCreate and passed to the adapter and grid
     * layout manager.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutMode = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    /**
     * Request code read by the rationale dialog's button listener; it is set before the dialog is
     * shown.
     */
    int pendingRequestCode;

    public Gallery181207() {

    }

    private Uri prepareImageUri(int index, boolean forWallpaper) {
        String assetPath = getPhotoPath(index);
        Uri outUri = null;
        File outFile = null;

        if (assetPath == "")
            return null;

        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null)
            return null;

        String filename = assetUri.getLastPathSegment();
        String fileExtension = filename.substring(filename.lastIndexOf("."));
        String fileBase = filename;

        if (forWallpaper) {
            if (filename != null && !"".equals(filename)) {
                fileExtension = filename.substring(filename.lastIndexOf("."));
                fileBase = "wallpaper";
            } else {
                fileBase = "wallpaper";
                fileExtension = ".jpg";
            }
        } else {
            if (filename == null || "".equals(filename)) {
                fileBase = "image";
                fileExtension = ".jpg";
            }
        }

        File directory;

        // FROYO and later use the platform's public Pictures directory; older builds assemble the
        // same path by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BTS Jungkook HD Wallpaper");
        } else {
            directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BTS Jungkook HD Wallpaper");
        }

        // The folder must exist before the FileOutputStream in copyAssetToFile can create the
        // file; the result of mkdirs is not checked.
        if (!directory.exists())
            directory.mkdirs();

        String directoryPath = directory.getAbsolutePath();
        if (directoryPath != null)
            directoryPath = uniqueFileUri(directoryPath, fileBase, fileExtension);

        if (directoryPath != null) {
            outUri = Uri.parse(directoryPath);
            if (outUri != null)
                outFile = new File(outUri.getPath());
        }

        if (outFile != null) {
            try {
                // AssetManager.openFd works only for assets stored uncompressed in the package;
                // otherwise it throws an IOException, which is handled below.
                copyAssetToFile(getResources().getAssets().openFd(assetPath), outFile);
                // The media scanner broadcast makes the copy visible to gallery apps and lets
                // setAsWallpaper find it through MediaStore.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
            } catch (IOException e) {
                e.printStackTrace();
                outFile.delete();
            }
        }

        return outUri;
    }


    private static String uniqueFileUri(final String basePath, String baseName,
                                        final String extension) {
        String fileName = baseName + extension;
        File outputFile = new File(basePath, fileName);
        int appendix = 0;

        while (outputFile.exists()) {
            appendix++;
            fileName = baseName + appendix + extension;
            outputFile = new File(basePath, fileName);
        }

        return "file://" + basePath + File.separator + fileName;
    }


    /**
     * Streams the asset into outFile in 8 KB chunks and closes both streams in finally.
     * IOExceptions are printed and rethrown so the caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset, File outFile) throws IOException{
        InputStream in = null;
        OutputStream out = null;

        try {
            final byte[] buf = new byte[8192];

            in = new BufferedInputStream(asset.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            int b;

            // read returns the number of bytes filled, or -1 at the end, so only the first b bytes
            // are written; the last chunk is usually shorter than the buffer.
            while ((b = in.read(buf)) != -1) {
                out.write(buf, 0, b);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }


    /**
     * Maps a position to a full-size asset path by prefixing PHOTO_DIRECTORY to the entry in
     * Gallery181207_photo_files. A blank entry yields "", which callers treat as "no photo".
     * Positions come from the adapter, which counts Gallery181207_photo_index_files, so the two
     * arrays must line up entry by entry.
     */
    private String getPhotoPath(int index) {
        Resources res = getResources();
        String[] paths = res.getStringArray(R.array.Gallery181207_photo_files);
        String path = paths[index];
        if (!"".equals(path))
            return PHOTO_DIRECTORY + paths[index];
        else
            return "";
    }


    private void setAsWallpaper(int index) {
        if(!wallpaperEnabled) {
            return;
        }

        // GINGERBREAD and later, or a device where WallpaperSupport reports attach-data support,
        // hand the image to another app through a chooser; any other device writes the asset
        // straight to WallpaperManager.
        if ((Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.supportsAttachData()) {
            if(wallpaperEnabled) {
                String assetPath = getPhotoPath(index);
                if (assetPath != "") {
                    // wallpaperEnabled is true at this point because of the early return, so the
                    // copy gets the "wallpaper" base name.
                    Uri outUri = prepareImageUri(index, wallpaperEnabled);
                    File outFile = new File(outUri.getPath());
                    String outFilePath = outFile.getAbsolutePath();
                    Uri imageUri = null;
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{outFilePath}, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else {
                        // The scanner may not have added the row yet, so a row pointing at the
                        // file is inserted directly when the file is present.
                        if (outFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, outFilePath);
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    if (cursor != null)
                        cursor.close();

                    // Without a content Uri there is nothing to hand over, so the method ends
                    // without any message.
                    if (imageUri == null)
                        return;

                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read and write grants let the chosen app open the image Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in a task of its own.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch(ActivityNotFoundException ane) {
                        if(WallpaperSupport.hasFallback()) {
                            WallpaperSupport.launchFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try (InputStream is = getResources().getAssets().open(assetPath)) {
                                        // The flag is raised before setStream so the
                                        // ACTION_WALLPAPER_CHANGED broadcast, handled by
                                        // WallpaperChangeReceiver, produces the success toast.
                                        wallpaperPending = true;

                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        wm.setStream(is);

                                        getActivityTitleForAnalytics();

                                    } catch (IOException ioe) {
                                        // Clearing the flag on failure keeps a later, unrelated
                                        // wallpaper change from showing a success toast.
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch(NullPointerException npe) {
                                // fall back silently
                            }
                        }
                    }
                }
            }
        } else {
            // This path never copies to external storage; it reads the packaged asset and passes
            // its stream straight to WallpaperManager.
            String assetPath = getPhotoPath(index);
            if (assetPath != "") {
                try (InputStream is = getResources().getAssets().open(assetPath)) {
                    wallpaperPending = true;

                    WallpaperManager wm = WallpaperManager.getInstance(this);
                    wm.setStream(is);

                    getActivityTitleForAnalytics();

                } catch (IOException ioe) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    @Override
    public final void onPhotoClick(final int index) {

            try {

                Class<?> activityClass = Class.forName("com.SE.Droid.BTSJungkook.HDWallpaper.Gallery181207_Content");
                Intent intent = new Intent(this, activityClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("index_position", index);
                ActivityLauncher.launch(this, intent);

            } catch (ClassNotFoundException e) {

            }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so wallpaper-change broadcasts are heard
        // for the whole life of the activity.
        registerReceiver(wallpaperReceiver, intentFilter);

        if (deviceClass == -1)
            deviceClass = ColumnCalculator.calculate(this);

        setToolbarTitle(R.string.Gallery181207_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if(recyclerView != null) {

            WindowManager wm = (WindowManager) (getSystemService(Context.WINDOW_SERVICE));
            Display display = wm.getDefaultDisplay();

            // Takes a third of the shorter side as a first size, rounds the column count up, then
            // widens the tiles to fill the row exactly. Example: a 1000x1800 display gives
            // min(333, 600) = 333, then 1000 / 333 = 3 columns with a fill of 3.003, so 4 columns
            // of 1000 / 4 = 250 pixels. A 1080x1920 display stays at 3 columns of 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            double columnFill = (double)display.getWidth() / thumbnailSize;

            if(columnCount < columnFill)
                ++columnCount;

            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutMode is always 1 in this class, so the grid manager with columnCount spans is
            // chosen.
            switch(layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, thumbnailSize, this);

            // The spacing decoration is only added in grid mode.
            if (layoutMode == 1)
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));

            recyclerView.setAdapter(adapter);
        }

        // Ad container filled now and again on every onDelayedAdLoad call.
        LinearLayout mLinearLayout = findViewById(R.id.contentAdLayout);

        AdLoader.loadAd(this, mLinearLayout);

    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }


    @Override
    protected boolean isDetailActivity() {
        return false;
    }


    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery181207_activity_title);
    }


    @Override
    protected String getActivityTypeForAnalytics() {
        return ANALYTICS_ACTIVITY_TYPE;
    }


    @Override
    protected boolean getHandleCustomWindowColor() {
        return handleCustomWindowColor;
    }


    @Override
    public String[] getParentClassNamesArray() {
        Resources res = getResources();
        return res.getStringArray(R.array.activity_000_classes);
    }


    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static helper, passing this class's LAYOUT_MODE.
        return activityHelper.isParentReachable(this, LAYOUT_MODE);
    }


    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout mLinearLayout = findViewById(R.id.contentAdLayout);

        AdLoader.loadAd(this, mLinearLayout);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with registerReceiver in onCreate; a wallpaper change reported after this point
        // shows no toast.
        unregisterReceiver(wallpaperReceiver);
    }


    /**
     * Listens for every wallpaper change but toasts only while wallpaperPending is set, then
     * clears it so each direct write gives one message. The chooser path never sets the flag, so
     * it produces no toast here.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }


    /**
     * Supplies the grid tiles from the Gallery181207_photo_index_files array, loading each bitmap
     * through the shared BitmapCache instance and giving every holder the same thumbnail size and
     * click listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        private final LayoutInflater inflater;
        private BitmapCache imageLoader = null;

        Resources resources;
        int photoArrayRes;
        String[] photoFiles;
        private int thumbnailSize;
        private PhotoClickListener clickListener;


        public PhotoAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            photoArrayRes = R.array.Gallery181207_photo_index_files;
            inflater = LayoutInflater.from(context);
            imageLoader = BitmapCache.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayRes);
            thumbnailSize = thumbSize;
            clickListener = listener;
        }


        @Override
        public final PhotoViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new PhotoViewHolder(itemView, thumbnailSize, clickListener);
        }


        @Override
        public final void onBindViewHolder(final PhotoViewHolder holder, final int position) {
            if(holder != null && holder.thumbnail != null) {
                String assetPath = PHOTO_DIRECTORY + photoFiles[position];
                final ImageLoadCallback imageLoadCallback = new ImageLoadCallback(holder.thumbnail, assetPath);
                // The tag marks the view as waiting for this asset; on an immediate cache hit the
                // drawable is set at once and the tag is cleared.
                holder.thumbnail.setTag(assetPath);

                final BitmapDrawable image = imageLoader.loadBitmap(assetPath, imageLoadCallback);

                if (image != null) {

                    holder.thumbnail.setImageDrawable(image);
                    holder.thumbnail.setTag(null);

                }
            }
        }


        @Override
        public final int getItemCount() {
            // The tile count is the length of the thumbnail array; the positions it produces are
            // also used to index the full-size array in getPhotoPath.
            return photoFiles.length;
        }


        /**
         * Forwards taps to the listener and builds the long-press menu; the menu listener is
         * attached only when wallpaper or share is enabled.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener clickListener;
            ImageView thumbnail = null;


            public PhotoViewHolder(final View itemView, final int thumbSize, final PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;

                itemView.setOnClickListener(this);

                if(wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
                    // Each thumbnail is forced to a square of the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }


            @Override
            public final void onClick(final View view) {
                if(clickListener != null) {
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder is
                    // waiting for layout; the value is passed on unchanged.
                    final int position = getAdapterPosition();
                    clickListener.onPhotoClick(position);
                }
            }


            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if(wallpaperEnabled) {
                    // The group id selects the action and the item id carries the position, which
                    // is how onContextItemSelected recovers both.
                    menu.add(CONTEXT_MENU_SET_WALLPAPER, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if(shareEnabled) {
                    menu.add(CONTEXT_MENU_SHARE, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }


    /**
     * Keeps the position across the asynchronous permission request so onRequestPermissionsResult
     * can set the right photo.
     */
    private int selectedPosition;


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = item.getItemId();

        switch (item.getItemId()) {
            // An item id of -1 is the NO_POSITION value from a holder awaiting layout, so the item
            // is passed to the superclass instead.
            case -1:
                return super.onContextItemSelected(item);

        }

        switch (item.getGroupId()) {
            case CONTEXT_MENU_SET_WALLPAPER:
                if (wallpaperEnabled) {
                    pendingRequestCode = REQUEST_CODE_WALLPAPER;
                    selectedPosition = position;

                    // Writing the copy into the public Pictures folder needs
                    // WRITE_EXTERNAL_STORAGE, so the wallpaper action waits until it is granted.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // After an earlier denial a rationale dialog is shown first; its OK button
                        // asks again with pendingRequestCode, and true is returned now so the
                        // result callback can finish the job.
                        if (ActivityCompat.shouldShowRequestPermissionRationale
                                (this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String prompt = getString(R.string.file_save_permission_request);
                            AlertDialog.Builder alert = new AlertDialog.Builder(this);

                            alert.setMessage(prompt)
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        switch (whichButton) {
                                            case DialogInterface.BUTTON_POSITIVE: {

                                                ActivityCompat.requestPermissions(Gallery181207.this, new
                                                        String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);

                                            }
                                        }
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        switch(which) {
                                            case DialogInterface.BUTTON_POSITIVE: {

                                                ActivityCompat.requestPermissions(Gallery181207.this, new
                                                        String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);

                                            }
                                        }
                                    }
                                }).create().show();

                            return true;

                        } else {

                            // onRequestPermissionsResult handles this request code, so the granted
                            // result reaches setAsWallpaper.
                            ActivityCompat.requestPermissions(this, new
                                    String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WALLPAPER);

                            return true;
                        }
                    }

                    // Reached only when the permission is already held, so the wallpaper is set at
                    // once.
                    setAsWallpaper(position);
                }

                return true;
            // The literal group 2 is consumed without any action.
            case 2:
                return true;
            case CONTEXT_MENU_SHARE:
                if(shareEnabled) {
                    Intent shareIntent = null;
                    if(shareEnabled) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");

                        String assetPath = getPhotoPath(position);
                        if (assetPath != "") {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + AUTHORITY + "/" + assetPath));
                            shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    } else {
                        shareIntent = null;
                    }

                    if(shareIntent != null) {
                        startActivity(shareIntent);

                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Both permission requests in onContextItemSelected use REQUEST_CODE_WALLPAPER.
            case REQUEST_CODE_WALLPAPER: {
                // grantResults is empty when the request is interrupted, so only a grant in the
                // first slot continues with the remembered position.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
