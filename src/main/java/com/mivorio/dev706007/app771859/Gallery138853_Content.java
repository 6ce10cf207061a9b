/*
 * Shows the photos stored as assets in a swipeable pager, with a caption toggle, sharing, and a
 * set-as-wallpaper action. onCreate builds PhotoPagerAdapter, which creates one
 * PhotoViewerFragment per entry of the photo-file array and keeps weak references to them so the
 * caption toggle can reach every live page. captionsShown is the shared state: it is saved and
 * restored across recreation, handed to new fragments, and pushed to visible ones on scroll and
 * selection. Setting a wallpaper first passes a storage-permission check, then exports the asset
 * to public pictures storage, registers it with MediaStore and offers it through a chooser, with
 * WallpaperManager as the last resort.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery138853_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Created in onCreate; applyCaptionState and the caption toggle dereference it, so neither may
	 * run before onCreate.
	 */
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int currentIndex = -1;
	private final static String CAPTIONS_STATE = "CaptionState";
	private boolean restoreIndexEnabled = true;
	/**
	 * Computed once per instance; it gates the menu item, the context item and setAsWallpaper
	 * itself.
	 */
	private boolean wallpaperEnabled = !DeviceSupport.isWallpaperRestricted();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	private final BroadcastReceiver wallpaperSetReceiver = new WallpaperChangeReceiver();
	/**
	 * Set just before a direct WallpaperManager call; the receiver shows its success toast only
	 * while this is true and then clears it, so wallpaper changes from elsewhere produce no toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Starts as a copy of captionsEnabled at construction; onCreate overwrites it from saved state
	 * when there is any.
	 */
	private boolean captionsShown = captionsEnabled;
	private ImageLoader imageLoader = null;
	/**
	 * Static, so one gate is shared by every instance of this activity.
	 */
	private static AdGateHelper adGate = new AdGateHelper();

	@Override
	protected final boolean isDetailActivity() {
		return true;
	}

	@Override
	protected final boolean isAdAllowed() {
		return adGate.isAllowed(this, "none");
	}

	@Override
	protected final void setupContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery138853_activity_title);
	}

	@Override
	public final String[] getActivityClasses() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final int getStyleOverride() {
		// Maps each unpinned detail style to its pinned counterpart; any other style id passes
		// through unchanged.
		int resOverride = super.getStyleOverride();

		if(resOverride == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			resOverride = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if(resOverride == R.style.DetailOverrides_UnpinnedNoImage) {
			resOverride = R.style.DetailOverrides_PinnedNoImage;
		}

		return resOverride;
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdManager.loadBanner(this, adLayout, AdConfig.Placement.CONTENT);
	}

	/**
	 * Positions outside 0..count-1 are ignored, so callers may pass position + 1 on the last page.
	 * instantiateItem returns the adapter's existing fragment for that slot, or creates one
	 * through getItem.
	 */
	private void applyCaptionState(int position, boolean showCaptions, boolean animate) {
		if(position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment pvf = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(pager, position);
			if(pvf != null) {
				pvf.setCaptionsVisible(showCaptions, animate);
			}
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a swipe, both the page at position and the one sliding in beside it get the
		// current state without animation. For example, a swipe from page 3 to page 4 updates 3
		// and 4, so captions already match as the new page appears.
		applyCaptionState(position, captionsShown, false);
		applyCaptionState(position + 1, captionsShown, false);
	}

	@Override
	public final void onPageSelected(int position) {
		pager.activeView = null;
		applyCaptionState(position, captionsShown, false);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	initActivity();
    	// Saved state takes priority; if the bundle lacks the key, captions default to shown.
    	captionsShown = (savedInstanceState != null) ? savedInstanceState.getBoolean(CAPTIONS_STATE, true) : captionsEnabled;
    	imageLoader = ImageLoader.create(this);
		// Paired with unregisterReceiver in onDestroy; the receiver reads and clears
		// wallpaperPending.
		this.registerReceiver(wallpaperSetReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        this.pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        this.pager = this.findViewById(R.id.pager);
        // 16dp converted to pixels for the current screen; for example, 32 px at a display density
        // of 2.0.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        this.pager.setPageMargin(pageMargin);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);

        // A missing extras bundle or missing index_position key both leave -1, which keeps the
        // pager on its first page.
        if(restoreIndexEnabled) {
            int selectedPosition = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                selectedPosition = extras.getInt("index_position", -1);
			}

			if (selectedPosition != -1) {
				pager.setCurrentItem(selectedPosition, false);
            }
		}

		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdManager.loadBanner(this, adLayout, AdConfig.Placement.CONTENT);
    }

	private class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a change this activity started through setStream is reported; the flag is
			// cleared so one change gives one toast.
			if(wallpaperPending) {
				Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				toast.show();
				wallpaperPending = false;
			}
		}

	}

    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		if (savedInstanceState != null)
		{
			// Same key and default as in onCreate.
			captionsShown = savedInstanceState.getBoolean(CAPTIONS_STATE, true);
		}

		super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		super.onSaveInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			// Written after super so the flag lands in the same bundle the base class fills.
			savedInstanceState.putBoolean(CAPTIONS_STATE, captionsShown);
		}
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Matches the registerReceiver call in onCreate; the receiver would otherwise outlive the
    	// activity.
    	this.unregisterReceiver(wallpaperSetReceiver);
    }

    @Override
    protected void onStart() {
    	super.onStart();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }

    @Override
    protected void onResume() {
    	super.onResume();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to its fragment. The references are weak so the map does not keep
         * destroyed pages alive; the caption toggle walks it to reach pages already created.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The page count is the length of the photo-file array. getItem indexes the title and
            // caption arrays with the same position, so they must be at least as long.
            return Gallery138853_Content.this.getResources().getStringArray(R.array.Gallery138853_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
          	Resources resources = Gallery138853_Content.this.getResources();
          	if(resources != null) {
          		String[] photoFiles = resources.getStringArray(R.array.Gallery138853_photo_files);
          		String[] photoTitles = resources.getStringArray(R.array.Gallery138853_photo_titles);
          		String[] photoCaptions = resources.getStringArray(R.array.Gallery138853_photo_captions);
          		if(photoFiles != null && photoTitles != null && photoCaptions != null) {
          			// The asset path is the fixed gallery folder plus the file name. The fragment
          			// takes the caption flag as it is at creation time, so later toggles must
          			// reach it through fragmentRefs.
          			return PhotoViewerFragment.newInstance("Gallery138853/gallery_771859_706007_138853/" + photoFiles[position],
          					photoTitles[position], photoCaptions[position], captionsShown, imageLoader);
          		}
          	}

          	// Reached only when resources or any of the three arrays is null.
          	return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
        	// The cast below assumes every page is a PhotoViewerFragment, which holds because
        	// getItem creates only those.
        	Object fragment = super.instantiateItem(container, position);
        	if(fragment != null) {
        		PhotoViewerFragment pvf = (PhotoViewerFragment)fragment;
        		WeakReference<Fragment> ref = this.fragmentRefs.get(position);

        		if(ref != null) {
        			// The previous reference for this slot is cleared before being replaced, so a
        			// stale fragment cannot be reached through it.
        			ref.clear();
        		}

        		this.fragmentRefs.put(position, new WeakReference<Fragment>(pvf));
        	}

        	return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
        	super.destroyItem(container, position, object);
        	// The map entry stays but is cleared, so the caption loop gets null for destroyed
        	// pages and skips them.
        	WeakReference<Fragment> ref = this.fragmentRefs.get(position);
        	if(ref != null) {
        		ref.clear();
        	}
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	Intent intent;
		switch (item.getItemId()) {
			case R.id.set_as_wallpaper:
				checkPermissionThenSetWallpaper();
				return true;
			case R.id.share:
				// Shares whichever page the pager shows right now.
				intent = createShareIntent(pager.getCurrentItem());
				startActivity(intent);
				return true;
			case R.id.captions:
		        // Toggle caption visibility
				captionsShown = !captionsShown;
				int curIndex = pager.getCurrentItem();

				// The visible page is animated here; the loop below updates the others instantly.
				// Pages created later take the flag in getItem.
				applyCaptionState(curIndex, captionsShown, true);
				for(int i = 0; i < this.pagerAdapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> ref = this.pagerAdapter.fragmentRefs.get(i);
					if(ref != null) {
						fragment = ref.get();
					}
					PhotoViewerFragment viewer = (PhotoViewerFragment)fragment;
					// The current index is skipped because it was already updated with animation
					// above.
					if((i != curIndex) && (viewer != null)) {
						viewer.setCaptionsVisible(captionsShown, false);
					}
				}

				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.photo_viewer_options_menu, menu);
    	if(menu != null) {
			// Captions and wallpaper items come from the menu resource and are removed when
			// disabled. Share is added in code, always on the action bar and with an icon.
			if(!captionsEnabled) menu.removeItem(R.id.captions);
			if(!wallpaperEnabled) menu.removeItem(R.id.set_as_wallpaper);
		}

		if(shareEnabled) {
			MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if(shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Items are told apart by group id, not item id: group 1 sets the wallpaper and group 3
        // shares. onContextItemSelected switches on the same numbers.
        if(wallpaperEnabled) menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if(shareEnabled) menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	// Fail if the position is an invalid one
    	int position = this.pager.getCurrentItem();
    	// Any unknown group falls through to super; groups 1, 2 and 3 are consumed even when their
    	// feature is disabled.
    	if(position == -1) {
    		return super.onContextItemSelected(item);
    	}

    	Intent intent = null;

    	switch(item.getGroupId()) {
    	case 1:
    		if(wallpaperEnabled) checkPermissionThenSetWallpaper();
    		break;
    	case 2:
			break;
    	case 3:
    		if(shareEnabled) {
    			intent = createShareIntent(position);
				if(intent != null) {
					startActivity(intent);
				}
			}
    		break;
    	default:
    		return super.onContextItemSelected(item);
    	}

    	return true;
    }

	/**
	 * Returns null when sharing is off or the position has no asset path. Otherwise it wraps an
	 * image/jpeg ACTION_SEND in a chooser whose stream is a content URI: the fixed provider prefix
	 * followed by the asset path, e.g. prefix + "Gallery138853/gallery_771859_706007_138853/" +
	 * file name.
	 */
	private Intent createShareIntent(int selectedItemPosition) {
		if(!shareEnabled) {
			return null;
		}

    	Intent shareIntent = null;

    	if(shareEnabled) {
    		shareIntent = new Intent(Intent.ACTION_SEND);
    		shareIntent.setType("image/jpeg");
    		String shareAsset = getPhotoPath(selectedItemPosition);
			if(shareAsset != "") {
				String shareUri = "content://com.mivorio.dev706007.app771859.provider.FileAssetProvider/" + shareAsset;
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(shareUri));
			} else {
				shareIntent = null;
			}
		}

		if(shareIntent != null) {
			shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
		}

		return shareIntent;
	}

	/**
	 * Returns "" for an out-of-range position or an empty array entry; every caller tests for that
	 * value before using the path.
	 */
	private String getPhotoPath(int position) {
		final String BASE_PATH = "Gallery138853/gallery_771859_706007_138853/";
		String photoPath = "";

		String[] assetPaths = getResources().getStringArray(R.array.Gallery138853_photo_files);
		if(position >= 0 && position < assetPaths.length && !"".equals(assetPaths[position])) {
			photoPath = BASE_PATH + assetPaths[position];
		}

		return photoPath;
	}

	private Uri exportPhotoToStorage(int position, boolean asWallpaper) {
		String assetPath = getPhotoPath(position);
		if(assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if(assetUri != null) {
				String fileName = assetUri.getLastPathSegment();
				// The extension keeps its dot; for example, "photo.jpg" gives ".jpg".
				String extension = fileName.substring(fileName.lastIndexOf("."));
				String outputFilename;

				// Wallpaper exports use the base name "wallpaper" with the photo's own extension,
				// e.g. "wallpaper.jpg" or "wallpaper1.jpg" once that exists.
				if(asWallpaper) {
					outputFilename = "wallpaper";
					if(fileName == null || "".equals(fileName)) {
						extension = ".jpg";
					} else {
						extension = fileName.substring(fileName.lastIndexOf("."));
					}
				} else {
					if(fileName == null || "".equals(fileName)) {
						outputFilename = "image";
						extension = ".jpg";
					} else {
						outputFilename = fileName;
					}
				}

				File exportDir;
				Uri newFileUri;

				// Devices older than FROYO get the same folder built by hand under the external
				// storage root.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "HD Car Wallpaper");
				} else {
					exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "HD Car Wallpaper");
				}

				if(!exportDir.exists()) {
					exportDir.mkdirs();
				}

				String destDir = exportDir.getAbsolutePath();
				String newFile = null;
				if(destDir != null) {
					newFile = uniqueFileUri(destDir, outputFilename, extension);
				}
				newFileUri = null;
				if(newFile != null) {
					newFileUri = Uri.parse(newFile);
				}
				File newFilePath = null;
				if(newFileUri != null) {
					newFilePath = new File(newFileUri.getPath());
				}

				if(newFilePath != null) {
					try {
						AssetFileDescriptor src = getResources().getAssets().openFd(assetPath);
						copyAssetToFile(src, newFilePath);
						// The scan broadcast lets MediaStore index the new file, so the wallpaper
						// path can find it by its file path.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFileUri));
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy removes the partial file.
						newFilePath.delete();
					}
				}

				return newFileUri;
			}
		}

		return null;
	}

	private static String uniqueFileUri(String dir, String baseFile, String extension) {
		String testFileName = baseFile + extension;
		File testFile = new File(dir, testFileName);
		int i = 0;

		while(testFile.exists()) {
			testFileName = baseFile + (++i) + extension;
			testFile = new File(dir, testFileName);
		}

		return "file://" + dir + File.separator + testFileName;
	}

	/**
	 * Streams the asset in 8 KB chunks. Any IOException is logged and rethrown, so
	 * exportPhotoToStorage can delete the partial file. The finally block closes the streams again
	 * on every path.
	 */
	private static void copyAssetToFile(AssetFileDescriptor src, File dest) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			byte bytes[] = new byte[8192];

			inputStream = new BufferedInputStream(src.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(dest));

			int length;
			while((length = inputStream.read(bytes)) != -1) {
				outputStream.write(bytes, 0, length);
			}

			inputStream.close();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if(inputStream != null) inputStream.close();
				if(outputStream != null) outputStream.close();
			} catch(IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * From API 9, or when WallpaperFallback.useChooser(), the photo is exported and offered
	 * through an ACTION_ATTACH_DATA chooser. If nothing handles the chooser, WallpaperFallback is
	 * used or the stream is set directly. Older devices always set the stream directly.
	 */
	private void setAsWallpaper(int selectedItemPosition) {
		if(!wallpaperEnabled) {
			return;
		}

		if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperFallback.useChooser()) {
			if(wallpaperEnabled) {
				String photoPath = getPhotoPath(selectedItemPosition);
				if(photoPath != "") {
					// wallpaperEnabled is true at this point, so the export uses the "wallpaper"
					// file name.
					Uri exportedUri = exportPhotoToStorage(selectedItemPosition, wallpaperEnabled);

					File wallpaperFile = new File(exportedUri.getPath());
					String wallpaperFilePath = wallpaperFile.getAbsolutePath();

					ContentResolver contentResolver = getContentResolver();
					// The exported file is looked up in MediaStore by its absolute path. A
					// matching row yields a content URI built from its id; otherwise a new row is
					// inserted, provided the file exists.
					Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { wallpaperFilePath }, null);
					
					Uri wallpaperUri;
					
					if(cursor != null && cursor.moveToFirst()){
					    int idIdx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
					    wallpaperUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(idIdx)));
					} else if(wallpaperFile.exists()) {
				        ContentValues values = new ContentValues();
				        values.put(MediaStore.Images.Media.DATA, wallpaperFilePath);
				        wallpaperUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					} else {
						wallpaperUri = null;
					}
					if(cursor != null) {
						cursor.close();
					}

					if(wallpaperUri != null) {
						Intent setWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
						setWallpaperIntent.setDataAndType(wallpaperUri, "image/*");
						setWallpaperIntent.putExtra("mimeType", "image/*");
						// The grant flags let the receiving app open the content URI.
						setWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						Intent chooser = Intent.createChooser(setWallpaperIntent, getString(R.string.set_as_chooser_title));
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						try {
							startActivity(chooser);
						} catch(ActivityNotFoundException ex) {
							if(WallpaperFallback.isAvailable()) {
								WallpaperFallback.show(this);
							} else {
								// No app handles the chooser, so set the wallpaper directly
								try {
									String wallpaperAssetPath = getPhotoPath(selectedItemPosition);
									if (wallpaperAssetPath != "") {
										// Set before setStream so the ACTION_WALLPAPER_CHANGED
										// broadcast that follows shows the success toast.
										wallpaperPending = true;
										try (InputStream is = getResources().getAssets().open(wallpaperAssetPath)) {
											WallpaperManager manager = WallpaperManager.getInstance(this);
											manager.setStream(is);
										}
									}
								} catch (IOException e) {
									wallpaperPending = false;
									Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
									toast.show();
								} catch (NullPointerException e) {
									// Ignored; the wallpaper is simply not set
								}
							}
						}
					}
				}
			}
		} else if (wallpaperEnabled) {
			String wallpaperAssetPath = getPhotoPath(selectedItemPosition);
			if (wallpaperAssetPath != "") {
				try {
					wallpaperPending = true;
					try (InputStream is = getResources().getAssets().open(wallpaperAssetPath)) {
						WallpaperManager manager = WallpaperManager.getInstance(this);
						manager.setStream(is);
					}
				} catch (IOException e) {
					wallpaperPending = false;
					Toast toast = Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}
	}
	
	/**
	 * Request code used for the storage permission. onRequestPermissionsResult matches it as case
	 * 2, so the two must stay equal.
	 */
	private int permissionRequestCode;
	
	/**
	 * Three paths: if permission is already granted, the wallpaper is set now. If a rationale
	 * should be shown, a dialog asks first and OK sends the request. Otherwise the request is sent
	 * directly, and the result arrives in onRequestPermissionsResult.
	 */
	private void checkPermissionThenSetWallpaper() {
		permissionRequestCode = 2;
				
		if(ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if(ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an explanation asynchronously
				String fileSavePermissionRequest = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener requestPermissionClick = new DialogInterface.OnClickListener() {
				  @Override
				  public void onClick(DialogInterface dialog, int which) {
				    // Cancel shares this listener but matches no case, so it only dismisses the
				    // dialog.
				    switch(which) {
				      case DialogInterface.BUTTON_POSITIVE: {
				          ActivityCompat.requestPermissions(Gallery138853_Content.this,
				                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				                  permissionRequestCode);
				        }
				      break;
				    }
				  }
				};
				new AlertDialog.Builder(this).setMessage(fileSavePermissionRequest).setPositiveButton(android.R.string.ok, requestPermissionClick).setNegativeButton(android.R.string.cancel, requestPermissionClick).create().show();
			} else { // No explanation needed, we can request the permission.
		        ActivityCompat.requestPermissions(this,
		                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
		                2);
		    }
		} else {
			// Storage permission is already granted
			setAsWallpaper(pager.getCurrentItem());
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	    switch(requestCode) {		    
	        case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {				            	
	                // Uses the page shown when the result arrives, which can differ from the one
	                // shown when permission was requested.
	                setAsWallpaper(pager.getCurrentItem());
	            }
	            return;
	        }
	        
	        default: {
	        	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	        }
	    }
	}
}
