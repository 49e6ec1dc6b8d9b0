/*
 * Sets an ImageView's picture when an image load completes: a non-null bitmap triggers decoding
 * the file at songPath with BitmapUtils, and that decoded bitmap, not the delivered one, is shown,
 * while a null bitmap leaves the view unchanged.
 */
package com.zaltatro.android.mymusic.playlist;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zaltatro.android.common.widget.ImageCallback;
import com.zaltatro.framework.common.utils.BitmapUtils;

class CoverImageCallback implements ImageCallback {

	private final ImageView imageView;
	private final String songPath;
	final MyCloudMusicListFragment fragment;

	CoverImageCallback(MyCloudMusicListFragment ref, String songPath,
			ImageView imageView) {
		this.fragment = ref;
		this.songPath = songPath;
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {

		if (bitmap != null) {
			Bitmap b = BitmapUtils.decodeFile(this.songPath);
			imageView.setImageBitmap(b);
		}

	}
}
