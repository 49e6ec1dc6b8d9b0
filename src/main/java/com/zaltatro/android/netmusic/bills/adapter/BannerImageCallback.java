/*
 * Sets a banner image once the loader finishes, writing it only into the view whose tag is the
 * BannerInfo this callback was made for.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.common.widget.ImageCallback;
import com.zaltatro.android.netmusic.bills.classfication.entity.BannerInfo;

/**
 * {@link ImageCallback} to set loaded banner images.
 * 
 */
class BannerImageCallback implements ImageCallback {

	final BannerAdapter adapter;
	private final ViewGroup group;
	private final BannerInfo item;

	BannerImageCallback(BannerAdapter adapter, ViewGroup group,BannerInfo item) {
		this.adapter = adapter;
		this.group = group;
		this.item=item;
	}

	/**
	 * @see com.zaltatro.android.common.widget.ImageCallback#onImageLoaded(android.graphics.Bitmap,
	 *      java.lang.String)
	 */
	@Override
	public void onImageLoaded(Bitmap image, String key) {
		// findViewWithTag compares tags with equals, so only a view still tagged with this banner
		// matches; null if it was recycled.
		ImageView av = (ImageView) group.findViewWithTag(item);
		// A null image is ignored, so the default image stays in place.
		if (av != null && image != null) {
			av.setImageBitmap(image);
		}
	}

}
