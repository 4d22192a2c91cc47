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

/**
 * This is the Photo Index Activity ("Activity_000")
 */
public class Gallery181208 extends AndromoActivity implements PhotoClickListener {

    /**
     * This can be used to permit or restrict sharing of photos by this app.
     */
    private static boolean shareEnabled = true;
    private static boolean wallpaperEnabled = !DeviceCheck.isRestricted();
    private static AndromoActivity.AndromoHelper navigationHelper = null;

    static {
        navigationHelper = new AndromoActivity.AndromoHelper();
    }

    int deviceClass = -1;
    int permissionRequestCode;
    private int selectedPosition = -1;
    private int unusedIndex = -1;
    private boolean wallpaperSetPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Broadcast receiver that receives notifications when the system wallpaper has been changed.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            // The toast appears only for wallpaper changes started by this activity; other apps
            // changing the wallpaper also send this broadcast.
            if (Gallery181208.this.wallpaperSetPending) {

                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // The flag is cleared so a later wallpaper change made elsewhere does not show the
                // message again.
                Gallery181208.this.wallpaperSetPending = false;
            }
        }
    }

    /**
     * This adapter can provide images to the RecyclerView.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        // Field
        private BitmapCache bitmapCache = null;
        private PhotoClickListener listener;
        private final LayoutInflater inflater;
        private int thumbnailSize;
        int photoFilesArrayId = R.array.Gallery181208_photo_index_files;
        Resources resources;
        String[] photoFiles;

        /**
         * Constructor
         *
         * @param context   The context used to load resources and images.
         * @param thumbSize The width and height of each thumbnail.
         * @param listener  The listener that receives thumbnail clicks.
         */
        public PhotoAdapter(Context context, final int thumbSize, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.bitmapCache = BitmapCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbSize;
            this.listener = listener;
        }

        /**
         * Required override of the actual item count
         *
         * @return a number.
         */
        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        /**
         * Required override of onBindViewHolder.
         */
        @SuppressWarnings("ConstantConditions")
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
            if ((viewHolder == null) || (viewHolder.thumbnail == null)) {
                return;
            }

            // The folder prefix must match the one in getPhotoPath, because both name the same
            // assets.
            String fileName = "Gallery181208/gallery_878791_495624_181208/" + this.photoFiles[position];

            // Set the image asynchronously, using a callback that will handle the case of the
            // imageView being re-used for some other image.
            ImageLoadCallback imageLoadCallback = new ImageLoadCallback(viewHolder.thumbnail, fileName);

            // Set the tag on the view we are about to load, so that any callback attached to a
            // different view will not attempt to load the photo in this view.
            viewHolder.thumbnail.setTag(fileName);

            BitmapDrawable drawable = this.bitmapCache.loadBitmap(fileName, imageLoadCallback);
            if (drawable != null) {

                // Bitmap found in cache
                // Set the image drawable, and clear the tag (because we are done).
                viewHolder.thumbnail.setImageDrawable(drawable);
                // A cache hit needs no callback, so the tag is cleared to keep a pending callback
                // from overwriting this image.
                viewHolder.thumbnail.setTag(null);
            }
        }

        /**
         * Required override for onCreateViewHolder.
         *
         * @return The ViewHolder that was created
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(view, this.thumbnailSize, this.listener);
        }

        /**
         * Required ViewHolder class for the thumbnails.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            private PhotoClickListener clickListener;
            ImageView thumbnail = null;

            /**
             * Constructor
             *
             * @param itemView The view of one thumbnail entry.
             */
            public ThumbnailViewHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // Create a context menu if there is at least one choice that can be given
                // to the user
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // LinearLayout parameters are used, so the thumbnail's parent in
                    // index_grid_entry is expected to be a LinearLayout.
                    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    this.thumbnail.setLayoutParams(params);
                }
            }

            /**
             * The thumbnail objects also respond to view clicks. One Click spawns a new view.
             */
            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition is read at click time, not at bind time, so it stays
                    // correct after items move.
                    int i = getAdapterPosition();
                    clickListener.onPhotoClick(i);
                }
            }

            /**
             * The thumbnail objects can also handle onCreateContextMenu() events.
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int i = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The position is stored as the item id so onContextItemSelected knows which
                    // photo was pressed.
                    menu.add(1, i, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, i, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * The main recyclerView.
     */
    protected RecyclerView recyclerView = null;
    @SuppressWarnings("FieldCanBeLocal")
    /**
     * The main layout manager.
     */
    protected RecyclerView.LayoutManager layoutManager = null;

    /**
     * The photoAdapter owns the list of thumbnails.
     */
    PhotoAdapter adapter = null;

    /**
     * This can be used to determine the number of columns with which the images will be shown
     * in the thumbnail display.
     */
    private int itemSize = 0;
    private int spanCount = 0;
    private int layoutType = 1;

    /**
     * Both streams are closed in finally, even after a failed read or write, and the exception is
     * still passed to the caller.
     */
    private static void copyToFile(AssetFileDescriptor assetFd, File outputFile) throws IOException {

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            // Data is copied in 8192-byte chunks, so large photos are never held in memory at
            // once.
            byte[] buffer = new byte[8192];

            inputStream = new BufferedInputStream(assetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

            int bytesread;
            // read returns -1 only at end of stream, and a count below the buffer size is written
            // as is.
            while ((bytesread = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesread);
            }

        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }

    /**
     * Returns a file path string for a file that doesn't exist.
     * <p>
     * If there is already a file of this name, a number will be appended to the name (before the
     * filename extension) and the function will try fileName + "1", fileName + "2", etc...
     * until it finds a path that has no file present.
     *
     * @param folderPath  The path of the folder to use
     * @param fileName    The base name of the file, without an extension.
     * @param fileNameExt The extension of the file, including the [.] character.
     * @return The unique filespec string.
     */
    private static String uniqueFilePath(String folderPath, String fileName, String fileNameExt) {

        // For example, if wallpaper.jpg exists the names tried are wallpaper1.jpg,
        // wallpaper2.jpg and so on, and the first missing one is returned.
        File file = new File(folderPath, fileName + fileNameExt);

        // Return the file name if it does not exist.
        if (!file.exists()) {
            return "file://" + folderPath + File.separator + fileName + fileNameExt;
        }

        // The file must exist, so we have to try different names until we find one that doesn't
        // exist.
        int thisCount = 1; // Start at 1

        // The loop ends only when a free name is found; every existing file adds one more check.
        while (true) {
            String attemptedName = fileName + thisCount + fileNameExt;
            File tempFile = new File(folderPath, attemptedName);
            thisCount++;
            if (!tempFile.exists()) {
                // Return this name if it does not exist.
                return "file://" + folderPath + File.separator + attemptedName;
            }
        }
    }

    /**
     * Copies the contents of a photo from the Assets into the folder of common pictures on the
     * user's device.
     *
     * @param selectedPosition The user's click
     * @return The URI of the new photo, or null if there is a problem...
     */
    private Uri exportToGallery(int selectedPosition, boolean isWallpaper) {

        // Get the raw URI of the selected object in the Photo View
        String uriString = getPhotoPath(selectedPosition);

        if (uriString != "") {

            Uri uri = Uri.parse(uriString);

            if (uri != null) {

                // Get a path for the external scratch area:
                String fileName;
                String fileNameExt;

                // Extract the tail end of the path from the selected resource
                fileName = uri.getLastPathSegment();

                // Extract the extension
                //noinspection UnnecessaryLocalVariable
                fileNameExt = fileName.substring(fileName.lastIndexOf("."));

                String targetFilePath;

                // If the selection is for a wallpaper, use the name "wallpaper" instead of the
                // original file name, keeping the original extension.
                if (isWallpaper) {
                    if ((fileName == null) || ("".equals(fileName))) {
                        fileName = "wallpaper";                     // No file name
                        fileNameExt = ".jpg";                       // Use default ext
                    } else {
                        fileNameExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if ((fileName == null) || ("".equals(fileName))) {
                        fileName = "image";                         // No file name
                        fileNameExt = ".jpg";                       // Use default ext
                    }
                }

                File targetFolder;
                // From Froyo on the platform supplies the public Pictures folder; before that the
                // same path is built by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetFolder = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "BTS Jungkook HD Wallpaper");
                } else {
                    // Without the convenience method, we have to build the path manually.
                    targetFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BTS Jungkook HD Wallpaper");
                }

                // Create the targetFolder directory if it does not exist already
                if (!targetFolder.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    targetFolder.mkdirs();
                }

                targetFilePath = targetFolder.getAbsolutePath();
                if (targetFilePath != null) {
                    // Get a unique file name that does not match any existing files in the
                    // target folder.
                    targetFilePath = uniqueFilePath(targetFilePath, fileName, fileNameExt);
                }

                Uri targetUri = null;
                File targetFile = null;

                if (targetFilePath != null) {
                    targetUri = Uri.parse(targetFilePath);
                    if (targetUri != null) {
                        //noinspection ConstantConditions
                        targetFile = new File(targetUri.getPath());
                    }
                }
                if (targetFile != null) {

                    try {
                        AssetFileDescriptor assetFd = getResources().getAssets().openFd(uriString);

                        // Copy the file from the asset folder to the external folder.
                        copyToFile(assetFd, targetFile);

                        // Let the other apps know there is a new file to index.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        // A partial copy is deleted, so callers find no file.
                        targetFile.delete();
                    }
                }

                // The target URI is returned even if the copy failed, so callers only learn of the
                // failure by checking the file.
                return targetUri;
            }
        }

        return null;
    }

    /**
     * Returns the path of the item identified by the position index
     *
     * @param i The index position of the item
     * @return if successful, the path; otherwise, an empty string is returned.
     */
    private String getPhotoPath(int i) {
        String uriString = "";
        int arrayId = R.array.Gallery181208_photo_files;
        // Get the test string from the definitions in resources
        String[] photoFiles = getResources().getStringArray(arrayId);
        // An entry in the resource array may be empty, and then the empty string is returned to
        // mean no photo.
        if (!"".equals(photoFiles[i])) {
            uriString = "Gallery181208/gallery_878791_495624_181208/" + photoFiles[i];
        }
        return uriString;
    }

    /**
     * Builds a chooser intent for sharing the photo at the given position.
     *
     * @param position The index position of the photo.
     * @return The chooser intent, or null if sharing is disabled or the photo has no path.
     */
    private Intent getPhotoShareIntent(int position) {
        if (!shareEnabled) {
            return null;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("content://com.SE.Droid.BTSJungkook.HDWallpaper.provider.FileAssetProvider/" + photoPath));
            return Intent.createChooser(shareIntent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Sets an image as the device wallpaper.
     *
     * @param selectedPosition The index of the image that will be set as the new wallpaper.
     */
    private void setAsWallpaper(int selectedPosition) {

        // If the flag that determines whether wallpapers can be set is not set, exit
        if (!wallpaperEnabled) {
            return;
        }

        // Before Gingerbread, set the wallpaper directly unless the "set as" chooser is supported
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperSupport.supportsAttachData()) {

            String uriString = getPhotoPath(selectedPosition);

            if (uriString != "") {
                try (InputStream inputStream = getResources().getAssets().open(uriString)) {
                    // The flag is set before setStream so the broadcast receiver sees it when the
                    // system announces the change.
                    this.wallpaperSetPending = true;
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(inputStream);

                    getActivityTitleForAnalytics();

                } catch (IOException exception) {
                    // On failure the flag is reset, so an unrelated later wallpaper change does
                    // not report success.
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {

            // If the wallpaper capabilities are not enabled, exit
            if (!wallpaperEnabled) {
                return;
            }

            String uriString = getPhotoPath(selectedPosition);

            if (uriString != "") {

                // Use the File/MediaStore URI of the image that was exported to the gallery,
                Uri galleryUri = exportToGallery(selectedPosition, wallpaperEnabled);

                // Create a file object so that we get the absolute path
                File targetFile = new File(galleryUri.getPath());
                String filePath = targetFile.getAbsolutePath();

                // Query MediaStore for an _ID, based on the photo's file path
                Cursor cursor = getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{filePath}, null);

                // Make a URI for the image, based on the MediaStore index ("_ID")
                Uri imageUri = null;
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    int id = cursor.getInt(index);
                    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (targetFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                if (cursor != null) {
                    cursor.close();
                }

                // If the URI is valid, call an activity to do the set-as operation.
                if (imageUri != null) {

                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read grant lets the receiving app open the MediaStore URI without
                    // holding storage permission itself.
                    intent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent, which is the one actually started.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no activity can handle ATTACH_DATA, the image is instead set
                        // directly through WallpaperManager from the asset stream, unless
                        // WallpaperSupport asks for its own handling.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.launchFallback(this);
                        } else {
                            try {

                                if (uriString != "") {
                                    try (InputStream inputStream = getResources().getAssets().open(uriString)) {
                                        this.wallpaperSetPending = true;
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        wallpaperManager.setStream(inputStream);

                                        getActivityTitleForAnalytics();

                                    } catch (IOException exception) {
                                        this.wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }

                            } catch (NullPointerException exception) {
                                // Failures of this fallback are ignored.
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when a thumbnail is clicked; opens the content activity at that position.
     *
     * @param i The index position of the clicked thumbnail.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onPhotoClick(int i) {

        // Forward the click to the content activity for this app
        try {
            Class contentActivity;
            String activityFullName = "com.SE.Droid.BTSJungkook.HDWallpaper.Gallery181208_Content";

            // The content activity is looked up by name at run time; if the class cannot be found
            // the click is ignored.
            contentActivity = Class.forName(activityFullName);

            Intent contentActivityIntent = new Intent(Gallery181208.this, contentActivity);
            // CLEAR_TOP reuses an existing content activity in the back stack instead of stacking
            // another one.
            contentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The content activity reads the position under the key index_position.
            contentActivityIntent.putExtra("index_position", i);

            // Use the ActivityLauncher to start the new activity.
            ActivityLauncher.launch(this, contentActivityIntent);

        } catch (ClassNotFoundException exception) {

        }
    }

    /**
     * Returns the title to use for this Activity in Analytics.
     *
     * @return A string that contains the title.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery181208_activity_title);
    }

    /**
     * @return Returns the Analytics type for this activity
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * @return false: this activity does not handle the custom window color itself.
     */
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * @return a String array of the parent class names of this activity, read from the resources.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Returns a flag that determines if this is a detail activity or not.
     *
     * @return a boolean: True if this is a detail activity; otherwise, false.
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    /**
     * Returns a flag that determines if a parent activity is reachable from this activity.
     *
     * @return a boolean: True if a parent is reachable; otherwise, false.
     */
    @Override
    protected boolean isParentReachable() {
        // The string material is passed as it stands to the navigation helper.
        return navigationHelper.isParentReachable(this, "material");
    }

    /**
     * Returns whether the toolbar is enabled for this activity.
     *
     * @return a boolean: True if this activity supports a toolbar; otherwise, false.
     */
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Capture callbacks for context menu.
     *
     * @param item The context menu item that was selected.
     * @return true if the event was handled here; otherwise the superclass result.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Switch on the ID of the item, to get what the user selected.
        int position = item.getItemId();

        // If no item is selected, it is not from Context Menu. Let the superclass handle.
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        // Group 1 is wallpaper and group 3 is share; these must match the group ids used in
        // ThumbnailViewHolder.onCreateContextMenu.
        switch (item.getGroupId()) {

            // Set as Wallpaper (groupId)
            case 1:

                // If we can set wallpapers
                if (wallpaperEnabled) {

                    // The request code is stored on the activity so the rationale dialog callback,
                    // which runs later, asks with the same code that onRequestPermissionsResult
                    // handles as case 2.
                    this.permissionRequestCode = 2;
                    // The position is kept in a field because the permission result arrives
                    // asynchronously, after this method has returned, and setAsWallpaper needs it
                    // then.
                    this.selectedPosition = position;

                    // Android Runtime permission processing
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // Explain to the user why the permission is needed.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            String explanation = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener dialogCallback = new DialogInterface.OnClickListener() {

                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {

                                        case DialogInterface.BUTTON_POSITIVE:
                                            break;
                                        default:
                                            return;
                                    }
                                    // Make the request by calling the Permission processing method --- the permission dialog will be shown next.
                                    ActivityCompat.requestPermissions(Gallery181208.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            Gallery181208.this.permissionRequestCode);
                                }
                            };

                            // Display a dialog to allow the user to cancel, or to proceed
                            (new AlertDialog.Builder(this)).setMessage(explanation).setPositiveButton(android.R.string.ok, dialogCallback).setNegativeButton(android.R.string.cancel, dialogCallback).create().show();

                        } else {

                            // This literal 2 must stay equal to the case 2 in
                            // onRequestPermissionsResult, or a granted permission would never
                            // start the wallpaper step.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        setAsWallpaper(this.selectedPosition);

                    }
                }
                // Returning true marks the item as handled even while the permission request is
                // still pending.
                return true;

            case 2:
                break;

            // Share (groupId)
            case 3:

                // Run a Share Dialog, or exit if sharing is not enabled
                Intent returnIntent = null;
                if (shareEnabled) {
                    returnIntent = getPhotoShareIntent(position);

                } else {
                    break;
                }

                if (returnIntent != null) {

                    startActivity(returnIntent);
                    return true;
                } else {
                    break;
                }

            // Other options (groups) that are not handled here, go to the superclass
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 2:

                // An empty grantResults array means the request was interrupted, so nothing is
                // done; only an explicit grant of the first permission continues.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.selectedPosition);
                }
                break;

            default:

                // Other permissions not handled here --- invoke the superclass method
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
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

    /**
     * Sets the layout of this activity.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * This method is called automatically when the activity is created.
     *
     * @param savedInstanceState A bundle for persisting activity state across screen rotations etc.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set up wallpaper
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is registered here and unregistered in onDestroy; the two must stay paired
        // or the activity would leak the receiver.
        registerReceiver(this.wallpaperReceiver, intentFilter);

        // deviceClass starts at -1, so the calculation runs only once per instance.
        if (deviceClass == -1) {
            this.deviceClass = ColumnCalculator.calculate(this);
        }

        // Set the title using the string from the app resources
        setToolbarTitle(R.string.Gallery181208_activity_title);

        this.recyclerView = findViewById(R.id.recycler);

        // Set up the recycler view variables
        if (this.recyclerView != null) {

            WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            // Calculate a thumbnail size, and number of thumbnails per row, that can display
            // nicely on every size of device display. The 3 here sets roughly how many
            // thumbnails fit across the shorter side.
            int minimumWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Number of columns, rounded down.
            this.spanCount = display.getWidth() / minimumWidth;

            // Add a column if the division was not exact.
            if (this.spanCount < (double) display.getWidth() / minimumWidth) {
                this.spanCount++;
            }

            // Now calculate the width again (to compensate lossiness above)
            this.itemSize = display.getWidth() / this.spanCount;

            // Efficiency: Tell RecyclerView that the size of individual items is fixed.
            this.recyclerView.setHasFixedSize(true);

            // Layout type 0 is a list, 1 is a grid.
            switch (this.layoutType) {

                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;

                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;

            }

            // Set the recyclerView to use the layout manager
            this.recyclerView.setLayoutManager(this.layoutManager);

            // The recyclerView uses an adapter, so that the items can be shown correctly.
            this.adapter = new PhotoAdapter(this, this.itemSize, this);

            // Put gutters around the grid view if necessary
            if (this.layoutType == 1) {
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            // Tell the RecyclerView to use the adapter.
            this.recyclerView.setAdapter(this.adapter);

        }

        // Get the view on this activity that we want to hold the adview.
        LinearLayout contentAdViewHolder = findViewById(R.id.contentAdLayout);

        // Load ads into the holder.
        AdLoader.loadAd(this, contentAdViewHolder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Loads the ads again when a delayed ad load is requested.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdViewHolder = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdViewHolder);
    }

    /**
     * This method is called automatically before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy still works because the receiver was registered on
        // this same activity in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }
}
