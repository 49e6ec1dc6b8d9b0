/*
 * Full-screen lyric view whose colour helpers prefer the lyric colours saved in AppSettings,
 * falling back to fixed ARGB defaults when the saved value is 0.
 */
package com.zaltatro.android.lyric.widget;

import android.content.res.TypedArray;

import com.zaltatro.framework.lyric.FullScreenLyricView;
import com.zaltatro.framework.setting.operator.AppSettings;

public class KGFullScreenLyricView extends FullScreenLyricView {

	private TypedArray styledAttributes;

	private int getFrontColor() {
		int defaultColor = -11892033;
		// A null array leaves the constant default in place; otherwise index 0 of the array may
		// override it.
		if (styledAttributes != null) {
			defaultColor = styledAttributes.getColor(0, -11892033);
		}
		int color = AppSettings.getInstance().getLyricFrontColor();
		return color != 0 ? color : defaultColor;
	}

	private int getBackgroundColor() {
		int color = AppSettings.getInstance().getLyricBackgroundColor();
		return color != 0 ? color : -2697514;
	}

	protected KGFullScreenLyricView() {
		super(null);
	}
}
