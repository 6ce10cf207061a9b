/*
 * Shows a grid of photos bundled as assets and lets the user open one, set it as wallpaper or
 * share it. Tapping a thumbnail starts a content activity with the tapped position. A long press
 * builds a context menu whose group id picks the action (1 wallpaper, 3 share) and whose item id
 * carries the adapter position, and onContextItemSelected reads both. The wallpaper path may first
 * ask for storage permission, keeping the position in pendingPosition so
 * onRequestPermissionsResult can resume it. The wallpaperPending flag is shared with a receiver
 * registered in onCreate, which shows a success toast when the system reports a wallpaper change.
 */
package com.mivorio.dev706007.app771859;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Gallery138853 extends MivorioActivity implements ItemClickListener {
	/**
	 * -1 means not yet assigned; onCreate fills it from ActivityIdProvider.
	 */
	int galleryId = -1;
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Both flags are static so PhotoViewHolder can read them when deciding which context menu
	 * entries to add; wallpaperEnabled is computed once, when the class loads.
	 */
	private static boolean shareEnabled = true;
	private static boolean wallpaperEnabled = !DeviceSupport.isWallpaperRestricted();
	private static MivorioActivity.AdGateHelper adGate = new MivorioActivity.AdGateHelper();
	private int selectedIndex = -1;
	/**
	 * Set just before WallpaperManager.setStream and cleared on failure or by the receiver, so
	 * only wallpaper changes made here produce the success toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	private int columnWidth = 0;
	private int spanCount = 0;
	/**
	 * 1 selects a grid layout; 0 and any other value select a vertical list.
	 */
	private int layoutMode = 1;

	/**
	 * Request code used by the rationale dialog's OK button; it is set to 2 before a request, so
	 * that code always arrives at onRequestPermissionsResult.
	 */
	int permissionRequestCode;

	/**
	 * Keeps the chosen position across the asynchronous permission request, since the request
	 * callback carries no position.
	 */
	private int pendingPosition;

	private Uri saveImage(int position, boolean isWallpaper) {
		final String assetFile = assetPath(position);
		File saveTo = null;
		if (assetFile != "") {
			final Uri assetUri = Uri.parse(assetFile);
			if (assetUri != null) {
				final String assetFilename = assetUri.getLastPathSegment();
				// The extension keeps its dot, so "red.png" gives ".png".
				String extension = assetFilename.substring(assetFilename.lastIndexOf("."));

				final String subFolder = "HD Car Wallpaper";
				File filePath;
				// Froyo added the public Pictures directory API; older versions build the same
				// path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + subFolder);
				} else {
					filePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + subFolder);
				}

				// Creates the folder tree on first use so the copy below has somewhere to go.
				if (!filePath.exists()) {
					filePath.mkdirs();
				}

				String saveToPath = filePath.getAbsolutePath();
				if (saveToPath != null) {
					if (isWallpaper) {
						if (assetFilename == null || "".equals(assetFilename)) {
							saveToPath = buildUniqueFileUri(saveToPath, "wallpaper", ".jpg");
						} else {
							extension = assetFilename.substring(assetFilename.lastIndexOf("."));
							saveToPath = buildUniqueFileUri(saveToPath, "wallpaper" , extension);
						}
					} else {
						if (assetFilename == null || "".equals(assetFilename)) {
							saveToPath = buildUniqueFileUri(saveToPath, "image", ".jpg");
						} else {
							extension = assetFilename.substring(assetFilename.lastIndexOf("."));
							saveToPath = buildUniqueFileUri(saveToPath, assetFilename , extension);
						}
					}
				}

				Uri saveToUri = null;
				if (saveToPath != null) {
					saveToUri = Uri.parse(saveToPath);
					if (saveToUri != null) {
						saveTo = new File(saveToUri.getPath());
					}
				}

				if (saveTo != null) {
					try {
						// AssetManager.openFd throws an IOException for assets stored compressed
						// in the package, and that lands in the catch below.
						copyAsset(getResources().getAssets().openFd(assetFile), saveTo);
						// The scan broadcast asks the system to index the new file, which the
						// MediaStore lookup in setWallpaper relies on.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, saveToUri);
						sendBroadcast(intent);
						return saveToUri;
					} catch (IOException e) {
						e.printStackTrace();
						// No partial copy is left for the caller to offer.
						saveTo.delete();
					}
				}
				return saveToUri;
			}
		}

		return null;
	}

	private static String buildUniqueFileUri(String filePath, String fileName, String fileExtension) {
		String saveFileName = fileName + fileExtension;
		File saveFile = new File(filePath, saveFileName);
		int i = 0;
		while (saveFile.exists()) {
			++i;
			saveFileName = fileName + i + fileExtension;
			saveFile = new File(filePath, saveFileName);
		}

		return "file://" + filePath + File.separator + saveFileName;
	}

	/**
	 * Streams the asset in 8 KB blocks until read returns -1, closing both streams in finally.
	 * Errors are logged and rethrown, so saveImage can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor srcFd, File destFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			int read;
			in = new BufferedInputStream(srcFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(destFile));
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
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
	 * Maps a grid position to an asset path through the photo_files array. An empty entry yields
	 * "", which callers treat as having no image. A position outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String assetPath(int position) {
		final String[] files = getResources().getStringArray(R.array.Gallery138853_photo_files);
		String path = "";
		if (!"".equals(files[position])) {
			// Uses the same folder prefix that PhotoAdapter builds, but file names come from
			// photo_files, while the adapter reads photo_index_files; both arrays are indexed by
			// the same position.
			path = "Gallery138853" + "/" + "gallery_" + "771859_706007_138853" + "/" + files[position];
		}
		return path;
	}

	/**
	 * On Gingerbread and later, or when the fallback chooser is wanted, it saves a copy and
	 * resolves a MediaStore content Uri for it. It then offers that Uri through an "attach data"
	 * chooser, so the user can pick the app that sets the wallpaper. Older devices without the
	 * chooser get the asset streamed straight into WallpaperManager.
	 */
	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperFallback.useChooser()) {
				if (wallpaperEnabled) {
					final String assetFilePath = assetPath(position);
					if (assetFilePath != "") {
						// wallpaperEnabled is true inside this branch, so the copy is saved with
						// the "wallpaper" base name.
						final Uri savedFileUri = saveImage(position, wallpaperEnabled);
						final File savedFile = new File(savedFileUri.getPath());

						String savedFilePath = savedFile.getAbsolutePath();

						Uri uri = null;
						final String MEDIA_DATA = MediaStore.Images.Media.DATA;
						final String MEDIA_ID = MediaStore.Images.Media._ID;

						ContentResolver cr = getContentResolver();
						// Looks up an existing MediaStore row whose DATA column equals the saved
						// file's absolute path, so an indexed file is reused rather than inserted
						// twice.
						Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] {MEDIA_ID},
								MEDIA_DATA + "=? ",
								new String[] {savedFilePath},
								null);

						if (cur != null && cur.moveToFirst()) {
							int id = cur.getInt(cur.getColumnIndex(MEDIA_ID));
							uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else {
							// The scan started in saveImage runs asynchronously and may not have
							// finished, so a missing row is inserted directly when the file
							// exists.
							if (savedFile.exists()) {
								ContentValues values = new ContentValues();
								values.put(MEDIA_DATA, savedFilePath);
								uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						if (cur != null) {
							cur.close();
						}

						if (uri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(uri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The grant flags let whichever app handles the chooser read the
							// content Uri.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException anfException) {
								if (WallpaperFallback.isAvailable()) {
									WallpaperFallback.show(this);
								} else {
									try {
										if (assetFilePath != "") {
											try {
												// Set before setStream so the WALLPAPER_CHANGED
												// broadcast that follows is reported. The chooser
												// path above never sets the flag.
												wallpaperPending = true;
												try (InputStream stream = getResources().getAssets().open(assetFilePath)) {
													WallpaperManager manager = WallpaperManager.getInstance(this);
													manager.setStream(stream);
												}
											} catch (IOException e) {
												wallpaperPending = false;
												Toast.makeText(this,
														R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e) {
									}
								}
							}
						}
					}
				}
			} else {
				// Old platform without the chooser: the asset is streamed into WallpaperManager
				// without saving a copy first.
				final String assetFile = assetPath(position);
				if (assetFile != "") {
					try {
						wallpaperPending = true;
						try (InputStream stream = getResources().getAssets().open(assetFile)) {
							WallpaperManager manager = WallpaperManager.getInstance(this);
							manager.setStream(stream);
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the receiver covers the activity's
		// whole lifetime.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);

		if (galleryId == -1) {
			galleryId = ActivityIdProvider.getActivityId(this);
		}

		initActivity();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// The base width is a third of the shorter screen side.
			columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
			spanCount = display.getWidth() / columnWidth;
			// round the column count up so the thumbnails fill the whole width
			if (spanCount < (double)display.getWidth() / columnWidth) {
				++spanCount;
			}
			// Example: on a 1000x1920 display the base is min(333, 640) = 333, and 1000/333 gives
			// 3. Because 1000/333.0 ≈ 3.003 is greater than 3, spanCount becomes 4 and columnWidth
			// 1000/4 = 250. On a 1080-wide display, 1080/360 is exactly 3, so the width stays 360.
			columnWidth = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			// The adapter uses columnWidth to size each thumbnail as a square.
			adapter = new PhotoAdapter(this, columnWidth, this);

			if (layoutMode == 1) {
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			recyclerView.setAdapter(adapter);
		}

		final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdManager.loadBanner(this, adLayout, AdConfig.Placement.CONTENT);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int noPosition = -1;
		final int requestWallpaperSaveCode = 2;

		int position = noPosition;
		Intent intent = null;

		final int idx = item.getItemId();
		// getAdapterPosition can return -1 for a detached holder, and such an item is passed to
		// the superclass.
		if (idx != noPosition) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						permissionRequestCode = requestWallpaperSaveCode;
						pendingPosition = idx;
						// With storage permission already granted, the wallpaper is set at once;
						// otherwise the request path below resumes it later through
						// pendingPosition.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// Shows the rationale first. OK requests the permission with
							// permissionRequestCode, and Cancel leaves the wallpaper unset.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery138853.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
												break;
											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};

								android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
								builder.setMessage(message)
										.setPositiveButton(android.R.string.ok, dialogListener)
										.setNegativeButton(android.R.string.cancel, dialogListener)
										.create().show();
							} else {
								// The result arrives in onRequestPermissionsResult with code 2.
								ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestWallpaperSaveCode);
							}
						} else {
							setWallpaper(pendingPosition);
						}
					}
					break;
				case 2:
					break;
				case 3:
					if (shareEnabled) {
						position = idx;
						if (shareEnabled) {
							position = idx;
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");
							final String assetFilePath = assetPath(position);
							if (assetFilePath != "") {
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706007.app771859.provider.FileAssetProvider/" + assetFilePath));
								intent = Intent.createChooser(intent, getString(R.string.share_using));
							} else {
								// With no asset file for this position, no chooser is launched.
								intent = null;
							}
						}
						if (intent != null) {
							startActivity(intent);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}

			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pendingPosition);
				}
				return;
			}
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * These lifecycle hooks only delegate to the base activity.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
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
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Shows the success toast only while wallpaperPending is set, and then clears it. This gives
	 * one toast per direct set and ignores changes made elsewhere.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Supplies one square thumbnail cell per entry of the index files array, loading images
	 * through ImageLoader.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		String [] photoFiles;

		public PhotoAdapter(final Context context, final int columnWidth, final ItemClickListener itemClickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.create(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexFilesId);
			this.columnWidth = columnWidth;
			this.clickListener = itemClickListener;
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			if (holder != null) {
				if (holder.thumbnail == null) {
				} else {
					// The path is stored as the view's tag and handed to ImageLoader along with a
					// task. When load returns a drawable at once, it is shown and the tag is
					// cleared; otherwise the tag keeps the path while the task handles loading.
					final String path = "Gallery138853" + "/" + "gallery_" + "771859_706007_138853" + "/" + photoFiles[position];
					ImageTask task = new ImageTask(holder.thumbnail, path);
					holder.thumbnail.setTag(path);
					BitmapDrawable image = imageLoader.load(path, task);
					if (image != null) {
						holder.thumbnail.setImageDrawable(image);
						holder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			// Each holder gets the square width and the click listener that routes taps to the
			// activity.
			return new PhotoViewHolder(view, columnWidth, clickListener);
		}

		private int columnWidth;

		private ItemClickListener clickListener;

		/**
		 * Thumbnails come from this index array, while saving and sharing use photo_files at the
		 * same position.
		 */
		int photoIndexFilesId = R.array.Gallery138853_photo_index_files;

		Resources resources;
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener listener;

			public PhotoViewHolder(View itemView, int columnWidth, ItemClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);

				// The long-press menu is attached only when at least one action is enabled, so no
				// empty menu appears.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth, columnWidth);
					thumbnail.setLayoutParams(lp);
				}
			}

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The position can be -1 when the holder is detached, and it is passed through
					// unchanged.
					int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
				// Group ids 1 and 3 match the cases in onContextItemSelected, and the position
				// becomes the item id.
				final int position = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);

				if (Gallery138853.wallpaperEnabled) {
					menu.add(1, position, 0 , R.string.photo_context_menu_wallpaper);
				}
				if (Gallery138853.shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	@Override
	public final String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean isRootActivity() {
		// Marks this screen as a non-root activity for the base class.
		return false;
	}

	@Override
	protected final String getActivityTitle() {
		return this.getString(R.string.Gallery138853_activity_title);
	}

	@Override
	protected final void setupContentView() {
		this.setContentView(R.layout.photo_index_main);
	}

	@Override
	protected final boolean isAdAllowed() {
		// Ad display is decided by the shared static gate with a "none" key.
		return adGate.isAllowed(this, "none");
	}

	@Override
	public final void onItemClick(int position) {
		try {
			final Class<?> activityClass = Class.forName("com.mivorio.dev706007.app771859.Gallery138853_Content");
			final Intent activityIntent = new Intent(this, activityClass);
			activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activityIntent.putExtra("index_position", position);
			IntentLauncher.launch(this, activityIntent);
		} catch (final ClassNotFoundException ignored) {}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void refreshAds() {
		// Reloads the banner into the same layout and placement used in onCreate.
		super.refreshAds();
		final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdManager.loadBanner(this, adLayout, AdConfig.Placement.CONTENT);
	}
}
