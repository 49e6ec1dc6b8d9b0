/*
 * Sets a loaded singer head image into the grid view whose tag equals the loader's key, which
 * SingerAdapter sets to the image URL.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.common.widget.ImageCallback;

/**
 * {@link ImageCallback} to set loaded singer head images.
 * 
 */
class SingerImageCallback implements ImageCallback {

	final SingerAdapter adapter;
	private final ViewGroup group;

	SingerImageCallback(SingerAdapter adapter, ViewGroup group) {
		this.adapter = adapter;
		this.group = group;
	}

	/**
	 * @see com.zaltatro.android.common.widget.ImageCallback#onImageLoaded(android.graphics.Bitmap,
	 *      java.lang.String)
	 */
	@Override
	public void onImageLoaded(Bitmap image, String key) {
		// Matches only while the cell is still tagged with this key; a recycled cell tagged with
		// another URL is not found.
		ImageView av = (ImageView) group.findViewWithTag(key);
		if (av != null) {
			// The image is not null-checked, so a null image clears the view.
			av.setImageBitmap(image);
		}

	}

}
