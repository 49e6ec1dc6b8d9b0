package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows either its text or, when setShowImage(true), an image centred in it
 * (e.g. a rank number, or a medal for the top three).
 */
public class ImageTextView extends TextView {

	private Drawable image;
	private boolean showImage;

	public ImageTextView(Context context) {
		super(context);
	}

	public ImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageResource(int resId) {
		image = resId != 0 ? getResources().getDrawable(resId) : null;
		invalidate();
	}

	public void setShowImage(boolean showImage) {
		this.showImage = showImage;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!showImage || image == null) {
			super.onDraw(canvas);
			return;
		}
		int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		int w = image.getIntrinsicWidth() > 0 ? Math.min(image.getIntrinsicWidth(), availableWidth) : availableWidth;
		int h = image.getIntrinsicHeight() > 0 ? Math.min(image.getIntrinsicHeight(), availableHeight) : availableHeight;
		int left = getPaddingLeft() + (availableWidth - w) / 2;
		int top = getPaddingTop() + (availableHeight - h) / 2;
		image.setBounds(left, top, left + w, top + h);
		image.draw(canvas);
	}
}
