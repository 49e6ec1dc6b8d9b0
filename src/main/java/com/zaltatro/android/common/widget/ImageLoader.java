/*
 * Loads images into ImageViews asynchronously, backed by an LRU cache that holds weak bitmap
 * references keyed by file path. loadImage returns a cached bitmap at once, or queues an
 * ImageLoadTask on the shared ThrottledExecutor. That task reads or downloads the file and posts
 * the result to this loader's ImageLoadHandler. viewsByUrl, lock, loadingEnabled and handler are
 * package-visible state shared with the task and the handler. pause makes tasks that start later
 * wait on lock, and resume wakes them.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zaltatro.android.common.popup.ThrottledExecutor;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.BitmapLruCache;
import com.zaltatro.framework.common.utils.BitmapUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
	protected Context context;
	private ThrottledExecutor requestQueue;
	BitmapLruCache cache;
	/**
	 * Maps a URL to a weak reference to the view awaiting it; an entry marks a load in flight, so
	 * repeat requests for that URL are skipped.
	 */
	ConcurrentHashMap viewsByUrl;
	/**
	 * Zero-length array used only as the monitor for pause and resume.
	 */
	byte[] lock;
	boolean loadingEnabled;
	Handler handler;

	public ImageLoader(Context context) {
		super();
		viewsByUrl = new ConcurrentHashMap(0);
		lock = new byte[0];
		loadingEnabled = true;
		// Handler() binds to the constructing thread's Looper, so the loader must be built on a
		// Looper thread such as the UI thread.
		handler = new ImageLoadHandler(this);
		this.context = context;
		requestQueue = ThrottledExecutor.getInstance();
		// Default size 15; the two-argument constructor replaces this cache with one built from
		// maxSize.
		cache = new BitmapLruCache(15);
	}

	public void resume() {
		// The flag is set before notifyAll so that woken tasks pass their loadingEnabled check.
		loadingEnabled = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public void pause() {
		loadingEnabled = false;
	}

	public ImageLoader(Context context, int maxSize) {
		this(context);
		cache = new BitmapLruCache(maxSize);
	}

	/**
	 * Returns the cached bitmap for path, or null after queuing a background load. Empty url or
	 * path, or a null view, returns null with nothing queued. A URL already in viewsByUrl is not
	 * queued again, so only the task already in flight delivers it.
	 */
	public Bitmap loadImage(int posX, String url, String path, ImageView view) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)
				&& view != null) {
			bitmap = getCachedBitmap(path);
			if (bitmap == null && !viewsByUrl.containsKey(url)) {
				queueLoad(posX, url, path, view);
				bitmap = null;
			}
		}
		return bitmap;
	}

	/**
	 * Synchronous variant: returns a cached or freshly decoded bitmap and caches the decoded one.
	 * Returns null when path is empty or the file is missing, empty or undecodable.
	 */
	public Bitmap loadFromFile(String path) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(path)) {
			bitmap = getCachedBitmap(path);
			if (bitmap != null)
				return bitmap;
			File file = new File(path);
			if (file.exists() && file.length() > 0L) {
				bitmap = BitmapUtils.decodeFile(path);
				if (bitmap != null) {
					cache.put(path, new WeakReference(bitmap));
					cache.trimToSize();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Returns null both when path is not cached and when its weakly held bitmap has been
	 * collected.
	 */
	private Bitmap getCachedBitmap(String path) {
		if (cache != null) {
			WeakReference weakRef = (WeakReference) cache.get(path);
			if (weakRef != null)
				return (Bitmap) weakRef.get();
		}
		return null;
	}

	private synchronized void queueLoad(int position, String url, String path,
			ImageView view) {
		ImageLoadTask task = new ImageLoadTask(this, position, url, path, view);
		requestQueue.execute(task);
	}

	/**
	 * Fetches url with a retrying GET, writes the body to path, compresses the file by its
	 * extension and decodes the result. Returns null on an empty url or path, a request exception,
	 * an empty body, or a body whose text contains status.
	 */
	public static Bitmap downloadBitmap(String url, String path) {
		if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
			ImageRequest request = new ImageRequest(url);
			ImageResponseParser parser = new ImageResponseParser();
			ImageResult result = new ImageResult();
			KugouHttpClient client = null;
			try {
				client = KugouHttpClient.create();
				client.setRetryOnFailure(true);
				client.execute(request, parser);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// The parser sets result.stream only when it received bytes and judged them to be
			// image data.
			parser.handleResult(result);
			if (result.stream != null) {
				// Creates the parent directories first; for /a/b/c.jpg this makes /a/b.
				if (path.lastIndexOf("/") != -1) {
					String dir = path.substring(0, path.lastIndexOf("/"));
					File file = new File(dir);
					if (!file.exists())
						file.mkdirs();
				}
				BitmapUtils.writeStream(new File(path), result.stream);
				String tmp = path;
				android.graphics.Bitmap.CompressFormat format;
				
				// Only a .jpg suffix selects JPEG; .jpeg and every other ending are compressed as
				// PNG.
				if(path.endsWith(".jpg")){
					format = android.graphics.Bitmap.CompressFormat.JPEG;
				}else{
					format = android.graphics.Bitmap.CompressFormat.PNG;
				}
				// path becomes the value compress returns, and that is the file decoded below.
				path = BitmapUtils.compress(tmp, path, format);
				
				Bitmap  bitmap = BitmapUtils.decodeFile(path);
				
				return bitmap;
			}
		}
		return null;
	}

	public void clearCache() {
		if (cache != null) {
			// recycleAll runs before clear so it still sees every cached entry.
			cache.recycleAll();
			cache.clear();
		}
	}

}
