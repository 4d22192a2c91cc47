/*
 * Shows a grid of photos bundled as app assets, opens a detail screen when one is tapped, and
 * offers a long-press menu to set a photo as wallpaper or to share it. onCreate sizes square cells
 * from the display and builds the adapter, which reads file names from one string array and loads
 * thumbnails through a shared bitmap cache. A wallpaper request passes a storage-permission check,
 * copies the asset to a public pictures folder, finds or inserts its media-store row, and offers
 * that content URI in an attach-data chooser. When no chooser target exists, or on older
 * platforms, the asset is set directly through WallpaperManager. The wallpaperPending flag links
 * that direct path to a broadcast receiver that shows a success toast when the system reports the
 * change.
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

public class Gallery181209 extends AndromoActivity implements PhotoClickListener {
	ThumbnailAdapter thumbnailAdapter;
	int permissionRequestCode;
	/**
	 * -1 means not yet computed; onCreate fills it only while it still holds -1.
	 */
	int deviceClass = -1;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	/**
	 * Static so the static nested holder class can read it when deciding which context-menu
	 * entries to offer.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Decided once, when the class loads, from the device check; it gates both the menu entry and
	 * every wallpaper path.
	 */
	private static boolean wallpaperEnabled = !DeviceCheck.isRestricted();
	private int pendingPosition = -1;
	/**
	 * Holds the chosen photo across the asynchronous permission prompt so
	 * onRequestPermissionsResult can resume the wallpaper request.
	 */
	private int selectedPosition;
	/**
	 * True only between a direct setStream call and the next wallpaper-changed broadcast; the
	 * chooser path never sets it, so changes made there produce no toast.
	 */
	private boolean wallpaperPending = false;
	private static AndromoActivity.AndromoHelper helper = new AndromoActivity.AndromoHelper();
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Both computed in onCreate from the display size; itemSize is the side of each square
	 * thumbnail in pixels.
	 */
	private int itemSize = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing; 0 or any other value gives a single-column list.
	 */
	private int layoutType = 1;

    /**
     * Binds one thumbnail cell per entry of the index file array, builds each asset path from it
     * and hands clicks and menu creation to the holder.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
		Resources resources;
		String[] photoFiles;
		private BitmapCache imageLoader = null;
		private final LayoutInflater inflater;
		private PhotoClickListener clickListener;
		private int thumbnailSize;
        /**
         * Field initializers run before the constructor body, so the constructor can already read
         * this id.
         */
        int photoArrayResId = R.array.Gallery181209_photo_index_files;

		public ThumbnailAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = BitmapCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayResId);
			this.thumbnailSize = thumbnailSize;
			clickListener = listener;
		}

		@Override
		public final int getItemCount() {
			// Sized from the index array, while photoPath reads a second array, so both arrays
			// must keep the same length and order for positions to match.
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if ((thumbnailHolder == null) || (thumbnailHolder.thumbnail == null)) {
				return;
			}
			// The asset-relative path doubles as the cache key and as the view tag.
			String uri = "Gallery181209/gallery_878791_495624_181209/" + photoFiles[position];
			ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail, uri);
			// The tag records which path this view waits for; when the cache already holds the
			// bitmap it is shown at once and the tag cleared, otherwise display is left to the
			// callback.
			thumbnailHolder.thumbnail.setTag(uri);
			BitmapDrawable cachedImage = imageLoader.loadBitmap(uri, callback);
			if (cachedImage != null) {
				thumbnailHolder.thumbnail.setImageDrawable(cachedImage);
				thumbnailHolder.thumbnail.setTag(null);
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated from the parent's context with attachToRoot false, as RecyclerView adds the
			// view itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(view, thumbnailSize, clickListener);
		}

        /**
         * Forwards taps to the listener and, when wallpaper or sharing is enabled, builds the
         * long-press menu for its cell.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener itemClickListener;

			public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
				super(itemView);
				itemClickListener = listener;
				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces a square of the computed cell size so the grid rows stay uniform.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (itemClickListener != null) {
					// getAdapterPosition returns -1 when the item is no longer bound; the value is
					// passed on unchanged.
					int position = getAdapterPosition();
					itemClickListener.onPhotoClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id, which onContextItemSelected reads back; a
				// stale -1 id makes that handler ignore the selection.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group 1 marks the wallpaper action and group 3 the share action;
					// onContextItemSelected switches on these ids.
					menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}

    /**
     * Copies the photo's asset into a subfolder of the public pictures directory under a unique
     * name, asks the media scanner to index it and returns its file URI; returns null when the
     * photo path is empty or does not parse. For a wallpaper the base name becomes "wallpaper" and
     * the asset's extension is kept, so an asset ending in .png is saved as wallpaper.png, or
     * wallpaper1.png if that already exists.
     */
    private Uri saveToPictures(int position, boolean isWallpaper) {
        String photoUri = photoPath(position);
        String fileName = null;
        File targetFolder;
        String targetPath = null;
        if (photoUri != "") {
            Uri fileUri = Uri.parse(photoUri);
            if (fileUri != null) {
                fileName = fileUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper) {
                    if ((fileName != null) && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if ((fileName == null) || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                // The public-directory call exists from API 8 on; older builds assemble the same
                // pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BTS Jungkook HD Wallpaper");
                } else {
                    targetFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BTS Jungkook HD Wallpaper");
                }
                if (!targetFolder.exists()) {
                    // mkdirs also creates any missing parent directories.
                    targetFolder.mkdirs();
                }

                String folderPath = targetFolder.getAbsolutePath();
                if (folderPath != null) {
                    targetPath = uniqueFileUri(folderPath, fileName, extension);
                }
                Uri targetUri = null;
                File targetFile = null;
                if (targetPath != null) {
                    targetUri = Uri.parse(targetPath);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                }
                if (targetFile != null) {
                    try {
                        AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(photoUri);
                        copyAsset(assetDescriptor, targetFile);
                        // The scan broadcast lets the file gain a media-store row, which
                        // setAsWallpaper then queries; the scan runs asynchronously, so the row
                        // may not exist yet.
                        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
                        sendBroadcast(mediaScannerIntent);
                        return targetUri;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy still returns the target URI, but its partial file is
                        // deleted, so callers find no file.
                        targetFile.delete();
                        return targetUri;
                    }
                }
                return targetUri;
            } else
                return null;
        } else
            return null;
    }

    // Appends a counter to the name until no file with that name exists.
    private static String uniqueFileUri(String folderPath, String newFileName, String newExtension) {
        String fileName = newFileName + newExtension;
        File lookFile = new File(folderPath, fileName);
        int counter = 0;
        while (lookFile.exists()) {
            counter++;
            fileName = newFileName + counter + newExtension;
            lookFile = new File(folderPath, fileName);
        }
        return "file://" + folderPath + File.separator + fileName;
    }

    /**
     * Streams the asset in 8 KB chunks and closes both streams in finally; rethrowing lets
     * saveToPictures delete the partial file.
     */
    private static void copyAsset(AssetFileDescriptor assetDescriptor, File targetFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(assetDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));
            byte[] buffer = new byte[8192];
            int readCount;
            while ((readCount = in.read(buffer)) != -1) {
                out.write(buffer, 0, readCount);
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
     * Maps a grid position to its asset path via the full-size file array; an empty entry yields
     * "", which callers treat as no photo.
     */
    private String photoPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery181209_photo_files);
		String photoFile = photoFiles[position];
		String photoUri = "";
		if (!"".equals(photoFile)) {
			photoUri = "Gallery181209/gallery_878791_495624_181209/" + photoFile;
		}
		return photoUri;
	}

	/**
	 * On API 9 and later, or when attach-data is supported, saves a copy and offers it through a
	 * chooser; otherwise, and when the chooser has no target and no other fallback exists, the
	 * asset stream goes straight to WallpaperManager.
	 */
	private void setAsWallpaper(int position) {
		if (wallpaperEnabled) {
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.supportsAttachData()) {
				if (wallpaperEnabled) {
					String photoUri = photoPath(position);
					if (photoUri != "") {
						Uri wallpaperUri = saveToPictures(position, wallpaperEnabled);
						File wallpaperFile = new File(wallpaperUri.getPath());
						String filePath = wallpaperFile.getAbsolutePath();
						// Looks up the media-store row whose file path equals the saved copy, to
						// get a content URI other apps can read.
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
						Uri attachmentUri = null;
						if (cursor != null && cursor.moveToFirst()) {
							final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							attachmentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (wallpaperFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.MediaColumns.DATA, filePath);
							attachmentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}
						if (attachmentUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(attachmentUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The grants let the chosen app open the content URI without holding
							// storage permission itself.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							this.getActivityTitleForAnalytics();
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException ex) {
								// Runs only when no installed activity can handle the attach-data
								// chooser.
								if (WallpaperSupport.hasFallback()) {
									WallpaperSupport.launchFallback(this);
								} else {
									try {
										if (photoUri != "") {
											// This direct path reads the bundled asset itself, not
											// the saved copy.
											try (InputStream stream = getResources().getAssets().open(photoUri)) {
												// Set before setStream so the receiver sees it when
												// the change broadcast arrives; reset on failure so
												// a later unrelated change does not show the success
												// toast.
												wallpaperPending = true;
												WallpaperManager.getInstance(this).setStream(stream);
												this.getActivityTitleForAnalytics();
											} catch (IOException ioe) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException npe) {
									}
								}
							}
						}
					}
				}
			} else {
				// Platforms without attach-data support skip the copy and set the asset directly.
				String photoUri = photoPath(position);
				if (photoUri != "") {
					try (InputStream stream = getResources().getAssets().open(photoUri)) {
						wallpaperPending = true;
						WallpaperManager.getInstance(this).setStream(stream);
						this.getActivityTitleForAnalytics();
					} catch (IOException ioe) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	@Override
	public final void onPhotoClick(int position) {
		try {
			Class<?> detailClass = Class.forName("com.SE.Droid.BTSJungkook.HDWallpaper.Gallery181209_Content");
			Intent intent = new Intent(this, detailClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException ignore) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery181209_activity_title);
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
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return helper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = item.getItemId();
		if (position != -1) {
			int groupId = item.getGroupId();
			switch (groupId) {
				case 1:
					if (wallpaperEnabled) {
						// Request code 2 matches the case in onRequestPermissionsResult that
						// resumes the wallpaper request.
						permissionRequestCode = 2;
						selectedPosition = position;
						String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
						int permissionGranted = ContextCompat.checkSelfPermission(this, permission);
						// Without write permission the method prompts and returns; the wallpaper
						// is then set only from onRequestPermissionsResult after a grant.
						if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
							// True after an earlier denial, so the reason is explained before the
							// system prompt is shown again.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
								String permissionRationale = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									public final void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery181209.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
												break;
											case DialogInterface.BUTTON_NEGATIVE:
											default:
												break;
										}
									}
								};
								new AlertDialog.Builder(this).setMessage(permissionRationale).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							} else {
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
							}
							return true;
						}
						setAsWallpaper(selectedPosition);
					}
					return true;
				case 2:
					return true;
				case 3:
					if (shareEnabled) {
						Intent shareIntent = null;
						if (shareEnabled) {
							Intent intent = new Intent(Intent.ACTION_SEND);
							// The type is always image/jpeg, whatever the asset's extension.
							intent.setType("image/jpeg");
							String photoUri = photoPath(position);
							if (photoUri != "") {
								// Shares the asset through the app's own provider authority rather
								// than a saved copy, so this path requests no storage permission.
								Uri uri = Uri.parse("content://com.SE.Droid.BTSJungkook.HDWallpaper.provider.FileAssetProvider/".concat(photoUri));
								intent.putExtra(Intent.EXTRA_STREAM, uri);
								shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
							}
						}
						if (shareIntent != null)
							startActivity(shareIntent);
						return true;
					}
					return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		if (deviceClass == -1) {
			deviceClass = ColumnCalculator.calculate(this);
		}
		setToolbarTitle(R.string.Gallery181209_activity_title);
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Three cells span the short side, then the column count is rounded up and cells
			// shrunk to fill the width. A 1080x1920 portrait display gives itemSize 360 and
			// exactly 3 columns; a 1920x1080 landscape display gives 1920/360 = 5, which is below
			// 5.33, so 6 columns of 320.
			int shortSide = Math.min(display.getWidth(), display.getHeight());
			itemSize = shortSide / 3;
			columnCount = display.getWidth() / itemSize;
			if (columnCount < ((double) display.getWidth() / itemSize)) {
				columnCount++;
			}
			itemSize = display.getWidth() / columnCount;
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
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
			thumbnailAdapter = new ThumbnailAdapter(this, itemSize, this);
			if (layoutType == 1) {
				// Spacing is added only in grid mode, where cells sit side by side.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(thumbnailAdapter);
		}
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		// Fills the content ad container below the grid.
		AdLoader.loadAd(this, adLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedPosition);
				}
				return;
			default:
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
	 * Listens for wallpaper-changed broadcasts and shows the success toast only while a direct set
	 * is pending, then clears the flag so one change gives one toast.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		private WallpaperSetReceiver() {
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
}
