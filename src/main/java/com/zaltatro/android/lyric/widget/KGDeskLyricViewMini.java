/*
 * Desk lyric view with fixed settings: colours from constant ARGB values, text size 20, line
 * spacing 3 and zero offsets, drawn without highlight or shadow and with a default message from
 * the resources. Its scroll height is the bottom margin of its RelativeLayout params, so it must
 * sit directly inside a RelativeLayout or both accessors throw ClassCastException.
 */
package com.zaltatro.android.lyric.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaltatro.framework.lyric.DeskLyricView;
import com.zaltatro.tv.android.R;

public class KGDeskLyricViewMini extends DeskLyricView {
	public KGDeskLyricViewMini(Context context) {
		this(context, null);
	}

	public KGDeskLyricViewMini(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KGDeskLyricViewMini(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		frontColor = getFrontColor();
		backgroundColor = getBackgroundColor();
		textSize = 20.0f;

		bottomOffset = 0.0f;
		topOffset = 0;
		lineSpacing = 3;

		initLyric();
		setHightLight(false);
		// A shadow layer with radius 0 removes the shadow, so the text is drawn flat.
		getPen().setShadowLayer(0.0f, 0.0f, 0.0f, 0);
		// With highlight off, the pen draws in the not-yet-sung colour.
		getPen().setColor(backgroundColor);
		setDefaultMsg(context.getString(R.string.appwidget_lrc));
	}

	private int getFrontColor() {
		return 0xFFFCFF15;
	}

	private int getBackgroundColor() {
		return -1;
	}

	public int getScrollHeight() {
		return ((RelativeLayout.LayoutParams) getLayoutParams()).bottomMargin;
	}

	public void setScrollHeight(int scrollHeight) {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) getLayoutParams();
		p.bottomMargin = scrollHeight;
		setLayoutParams(p);
		// The new bottom margin moves the view on the next layout pass.
		requestLayout();
	}
}
