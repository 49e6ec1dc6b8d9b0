package com.zaltatro.android.common.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Sets a loaded bitmap on the image view only when the view's tag equals the loaded path or the
 * view has no tag, so a view tagged for another path ignores this result.
 */
public class ImageLoadCallback implements ImageCallback{

	private ImageView imageView;
	public ImageLoadCallback(ImageView imgview) {
		this.imageView = imgview;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String path) {
		if (path.equals(imageView.getTag())
				|| imageView.getTag() == null) {
			imageView.setImageBitmap(bitmap);
		}
	}
	
	protected ImageView getImageView() {
		return imageView;
	}
}
