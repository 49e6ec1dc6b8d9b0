/*
 * Sliding lyric view in display mode 1 with fixed colours, text size 20 and line spacing 3; its
 * top and bottom offsets come from indexes 7 and 8 of lyricViewAttrs. As with the mini desk view,
 * the scroll height is the bottom margin of its RelativeLayout params.
 */
package com.zaltatro.android.lyric.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaltatro.android.StyleableIds;
import com.zaltatro.framework.lyric.SlideLyricView;
import com.zaltatro.tv.android.R;

public class KGSlideLyricView extends SlideLyricView {
	public KGSlideLyricView(Context context) {
		this(context, null);
	}

	public KGSlideLyricView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public KGSlideLyricView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		frontColor = getFrontColor();
		backgroundColor = getBackgroundColor();
		textSize = 20.0f;
		lineSpacing = 3;

		// Read after the fixed values and recycled before initLyric, so the offsets are already
		// set when the lyric is built; each defaults to 0 when the layout leaves it out.
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				StyleableIds.lyricViewAttrs);
		topOffset = styledAttributes.getDimension(7, 0.0f);
		bottomOffset = styledAttributes.getDimension(8, 0.0f);
		styledAttributes.recycle();
		displayMode = 1;
		initLyric();
		// The middle line uses the same colour as the highlighted text.
		setMiddleLineColor(frontColor);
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
		requestLayout();
	}
}
