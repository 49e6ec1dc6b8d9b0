/*
 * Keeps one height value and writes it into the layout params of the header and, when one is
 * passed, of a companion view, so both resize together. The default height acts as a floor for
 * every later set. An image, cropped to fill, lies behind whatever else the frame holds.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The stretchable header of the pull views (KGPullScrollView, KGPullListView): a background
 * image whose height follows the pull and never goes below the default height.
 */
public class KGSlideHeaderView extends FrameLayout {

	private final ImageView background;
	private int defaultHeight;
	private int height;

	public KGSlideHeaderView(Context context) {
		this(context, null);
	}

	public KGSlideHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		background = new ImageView(context);
		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Index 0 puts the image beneath any child added after it.
		addView(background, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public int getDefaultSlideHeaderViewHeight() {
		return defaultHeight;
	}

	/**
	 * pullView, when given, is a view sized along with the header.
	 */
	public void setDefaultSlideHeaderViewHeight(int heightPixels, View pullView) {
		// A negative height is taken as 0.
		defaultHeight = Math.max(0, heightPixels);
		// Only grows the header: with height 300, a default of 200 leaves 300, while a default of
		// 400 raises it to 400.
		if (height < defaultHeight) {
			setSlideHeaderViewHeight(defaultHeight, pullView);
		}
	}

	public int getSlideHeaderViewHeight() {
		return height;
	}

	public void setSlideHeaderViewHeight(int heightPixels, View pullView) {
		// With a default of 200, a request for 150 gives 200.
		height = Math.max(defaultHeight, heightPixels);
		applyHeight(this);
		if (pullView != null) {
			applyHeight(pullView);
		}
	}

	private void applyHeight(View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// A view with no params yet gets the list-row kind, which fits a view placed in a
			// list.
			view.setLayoutParams(new android.widget.AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
		} else {
			params.height = height;
			// Setting the params again makes the changed height take effect in a new layout.
			view.setLayoutParams(params);
		}
	}

	public void setSlideHeaderBackground(Bitmap bitmap) {
		background.setImageBitmap(bitmap);
	}

	public void setSlideHeaderBackground(int resid) {
		background.setImageResource(resid);
	}
}
