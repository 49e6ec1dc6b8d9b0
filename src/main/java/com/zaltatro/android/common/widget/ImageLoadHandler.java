/*
 * Bound to the thread that created it; hands a loaded bitmap to the ImageView registered under its
 * URL in the loader's viewsByUrl.
 */
package com.zaltatro.android.common.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageLoadHandler extends Handler {
	final ImageLoader loader;

	ImageLoadHandler(ImageLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message message) {
		Bitmap bitmap = message.obj == null ? null : (Bitmap) message.obj;
		String url = message.getData().getString("imageurl");
		WeakReference weakRef = (WeakReference) loader.viewsByUrl.get(url);
		if (weakRef != null && weakRef.get() != null) {
			((ImageView) weakRef.get()).setImageBitmap(bitmap);
		}
		// Removed even when the view is gone, so a later loadImage for this URL can queue a new
		// load.
		loader.viewsByUrl.remove(url);
	}
}
