/*
 * Image-load callback tied to one ImageView. Each loaded bitmap is turned into a rounded bitmap by
 * BitmapUtils.toRoundedBitmap before it is shown in that view.
 */
package com.zaltatro.android.musiczone;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zaltatro.android.common.widget.ImageLoadCallback;
import com.zaltatro.framework.common.utils.BitmapUtils;

/**
 * 图片加载回调
 */
class AvatarImageTarget extends ImageLoadCallback {
	final MusicZoneFragment fragment;

	AvatarImageTarget(MusicZoneFragment musicZoneFragment, ImageView imageView) {
		super(imageView);
		fragment = musicZoneFragment;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String bitmapUrl) { 
		getImageView().setImageBitmap(BitmapUtils.toRoundedBitmap(bitmap));
	} 
}
