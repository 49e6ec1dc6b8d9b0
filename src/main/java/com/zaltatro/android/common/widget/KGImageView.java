package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with a default image: it is shown until a bitmap arrives, and again whenever the
 * bitmap set is null (list adapters reuse these views while images load).
 */
public class KGImageView extends ImageView {

	private int defaultImageResource;

	public KGImageView(Context context) {
		super(context);
	}

	public KGImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KGImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shows the resource at once if the view has no image yet.
	 */
	public void setDefaultImageResource(int resId) {
		defaultImageResource = resId;
		if (getDrawable() == null && resId != 0) {
			super.setImageResource(resId);
		}
	}

	public int getDefaultImageResource() {
		return defaultImageResource;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		if (bm == null && defaultImageResource != 0) {
			super.setImageResource(defaultImageResource);
		} else {
			super.setImageBitmap(bm);
		}
	}
}
