package com.zaltatro.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The player's button that opens and folds the lyric view; the player sets its expand or
 * collapse image and its clickable state.
 */
public class PlayerLyricToggleImageButton extends ImageButton {

	public PlayerLyricToggleImageButton(Context context) {
		super(context);
	}

	public PlayerLyricToggleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlayerLyricToggleImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
