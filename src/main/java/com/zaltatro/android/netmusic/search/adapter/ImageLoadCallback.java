/*
 * Delivers a loaded bitmap to the image view under the given container whose tag equals the image
 * path.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.common.widget.ImageCallback;

class ImageLoadCallback implements ImageCallback {
	final SearchResultAdapter adapter;
	private final ViewGroup container;
	ImageLoadCallback(SearchResultAdapter adapter, ViewGroup container) {
		this.adapter = adapter;
		this.container = container;
	}
	
	@Override
	public void onImageLoaded(Bitmap img, String imagePath) {
		// 检查是否是希望的图片
		if (img != null && !TextUtils.isEmpty(imagePath)) {
			// findViewWithTag compares tags with equals, so a view whose tag has since changed is
			// skipped. With no match, nothing is set.
			ImageView iv = (ImageView) container.findViewWithTag(imagePath);	
			if (iv != null) {
				iv.setImageBitmap(img);
			}
		}
	}
}
