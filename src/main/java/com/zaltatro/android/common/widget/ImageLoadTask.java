/*
 * Background job that loads one image for one ImageView. It waits while the loader is paused, then
 * registers the view under its URL. It drops out if the view's tag no longer matches that URL. It
 * reads the file at path, and if that fails and the network is allowed, it downloads the image. A
 * bitmap is cached by path and posted to the loader's handler. Each exit without a bitmap removes
 * the URL entry so the image can be requested again.
 */
package com.zaltatro.android.common.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.common.utils.BitmapUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;

class ImageLoadTask implements Serializable, Runnable {

	final ImageLoader loader;
	private String url;
	private String path;
	/**
	 * Held weakly so a queued task does not keep a discarded view alive.
	 */
	private WeakReference viewRef;

	public ImageLoadTask(ImageLoader loader, int position, String url,
			String path, ImageView view) {
		this.loader = loader;
		this.url = url;
		this.path = path;
		viewRef = new WeakReference(view);
	}

	@Override
	public void run() {
		synchronized (loader.lock) {
			if (!loader.loadingEnabled) {
				try {
					// Waits only once; an early wakeup falls through to the loadingEnabled check
					// below, which then drops the task.
					loader.lock.wait();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		loader.viewsByUrl.put(url, viewRef);
		// Recycled list rows get a new tag, so a tag that differs from this URL means the load is
		// stale and must not paint that view.
		if (!loader.loadingEnabled || viewRef == null || viewRef.get() == null
				|| ((ImageView) viewRef.get()).getTag() == null
				|| !url.equals(((ImageView) viewRef.get()).getTag().toString())) {
			loader.viewsByUrl.remove(url);
			return;
		}
		loader.cache.trimToSize();
		File file = new File(path);
		if (file.exists() && file.length() > 0L) {
			Bitmap bitmap = BitmapUtils.decodeFile(path);
			if (bitmap != null) {
				deliver(bitmap);
				return;
			}
		}
		
		// The network fetch is gated on PlayerBridge.isNetworkAllowed(); when that is false, the entry
		// is dropped without a download.
		if(! PlayerBridge.isNetworkAllowed()){
			loader.viewsByUrl.remove(url);
			return;
		}
		Bitmap bitmap = ImageLoader.downloadBitmap(url, path);
		if (bitmap != null) {
			deliver(bitmap);
			return;
		}
		loader.viewsByUrl.remove(url);
	}

	private void deliver(Bitmap bitmap) {
		loader.cache.put(path, new WeakReference(bitmap));
		loader.cache.trimToSize();
		Message msg = new Message();
		msg.obj = bitmap;
		Bundle bundle = new Bundle();
		bundle.putString("imageurl", url);
		msg.setData(bundle);
		loader.handler.sendMessage(msg);
	}

}
