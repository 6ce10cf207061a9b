/*
 * Queues asset image requests and decodes them one at a time on a background worker thread.
 * Results go back through callbacks posted to the Handler, which is bound to the thread that
 * created the loader. load() checks the soft-reference cache first and returns a drawable at once
 * on a hit. Otherwise it adds a Request and starts the worker if none is running. The worker
 * drains the queue in order, serving cache hits or opening the asset through the weakly held
 * Context, decoding it within the shared BitmapDecoder limits and caching the result.
 */
package com.mivorio.dev706007.app771859;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads images from the assets off the calling thread, with a cache of soft references.
 */
public class ImageLoader {
	private static final String TAG = "ImageLoader";

	protected interface ImageCache {
		Bitmap get(String path);
		void put(String path, Bitmap image);
		boolean contains(String path);
	}

	protected static final class MemoryCache implements ImageCache {
		/**
		 * Soft values let the VM clear bitmaps under memory pressure, so a key can remain after
		 * its bitmap is gone.
		 */
		private final HashMap<String, SoftReference<Bitmap>> map;

		public MemoryCache() {
			map = new HashMap<String, SoftReference<Bitmap>>();
		}

		@Override
		public final Bitmap get(String path) {
			SoftReference<Bitmap> ref = map.get(path);
			return ref.get();
		}

		@Override
		public final void put(String path, Bitmap image) {
			map.put(path, new SoftReference<Bitmap>(image));
		}

		@Override
		public final boolean contains(String path) {
			return map.containsKey(path);
		}
	}

	public interface LoadCallback {
		void onLoaded(BitmapDrawable drawable);
	}

	final class Request {

		final String url;
		final LoadCallback callback;

		public Request(String url, LoadCallback callback) {
			this.url = url;
			this.callback = callback;
		}
	}

	private final Handler handler = new Handler();
	private final QueueWorker worker = new QueueWorker();

	/**
	 * Held weakly so the loader does not keep the Context alive; once it is cleared, uncached
	 * requests are dropped without any callback.
	 */
	private WeakReference<Context> contextRef = null;

	final ImageCache cache;
	private final ArrayList<Request> queue;
	/**
	 * Either a NEW thread waiting for load() to start it, or the running worker; load() replaces
	 * it once it has terminated.
	 */
	private Thread thread;

	final class QueueWorker implements Runnable {
		@Override
		public final void run() {
			synchronized (worker) {
				while (true) {
					final Request request;
					// Checked and taken under the loader's lock, which load() holds while it adds. A
					// worker that finds the queue empty leaves a new thread for load() to start.
					synchronized (ImageLoader.this) {
						if (queue.size() == 0) {
							thread = new Thread(worker);
							return;
						}
						request = queue.remove(0);
					}

					if (request == null) {
						return;
					}

					boolean cached = false;

					// A soft entry may already be cleared, so a hit needs both the key and a
					// non-null bitmap.
					if (cache.contains(request.url)) {
						Bitmap cachedBitmap = cache.get(request.url);
						if (cachedBitmap != null) {
							cached = true;
						}
					}

					if (cached) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (request.callback != null) {
									// Read again on the handler's thread because the bitmap may
									// have been cleared since the check above; in that case no
									// callback runs.
									Bitmap bitmap = cache.get(request.url);
									if (bitmap != null) {
										request.callback.onLoaded(new BitmapDrawable(bitmap));
									}
								}
							}
						});
						continue;
					}

					Context context = null;
					if (contextRef != null) {
						context = contextRef.get();
					}

					if (context == null) {
						// Without a live Context the asset cannot be opened, so the request is
						// skipped.
						continue;
					}

					try {
						InputStream stream = context.getResources().getAssets().open(request.url);

						try {
							// The decode size limits are set once
							if (!BitmapDecoder.isConfigured()) {
								// Both limits take the same screen dimension, so decoded images
								// are bounded by a square; a value of zero or less keeps the
								// existing limits.
								int parentDimension = ScreenSize.getDimension();
								if (parentDimension > 0) {
									BitmapDecoder.maxHeight = parentDimension;
									BitmapDecoder.maxWidth = parentDimension;
								}
							}
							final Bitmap bitmap = BitmapDecoder.decode(stream, BitmapDecoder.getMaxWidth(), BitmapDecoder.getMaxHeight());

							if (bitmap == null) {
								continue;
							}

							cache.put(request.url, bitmap);
							final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (request.callback != null) {
										request.callback.onLoaded(drawable);
									}
								}
							});
						} finally {
							// Runs even when decoding throws or a null bitmap skips to the next
							// request.
							stream.close();
						}
					} catch (IOException ex) {
						continue;
					}
				}
			}
		}
	}

	private ImageLoader(ImageCache cache, Context context) {
		this.thread = new Thread(worker);
		this.cache = cache;
		this.queue = new ArrayList<Request>();
		this.contextRef = new WeakReference<Context>(context);
	}

	public static ImageLoader create(Context context) {
		return new ImageLoader(new MemoryCache(), context);
	}

	/**
	 * Returns a drawable only on an immediate cache hit; otherwise it returns null and the result
	 * arrives later through the callback, if the asset loads.
	 */
	public final synchronized BitmapDrawable load(String url, LoadCallback callback) {
		if (cache.contains(url)) {
			Bitmap bitmap = cache.get(url);
			if (bitmap != null) {
				return new BitmapDrawable(bitmap);
			}
		}

		Request request = new Request(url, callback);
		queue.add(request);

		// A NEW thread is started below, a live one will pick up the added request, and a
		// TERMINATED one is replaced because a Java thread cannot be restarted.
		if (thread.getState() != Thread.State.NEW) {
			if (thread.getState() != Thread.State.TERMINATED) {
				return null;
			}

			thread = new Thread(worker);
		}

		thread.start();
		return null;
	}
}
