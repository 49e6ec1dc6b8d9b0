/*
 * Starts and stops a frame animation found on the view, looking first at the image drawable and
 * then at the background, so an AnimationDrawable set either way is driven by the same two calls.
 * Both calls do nothing when neither one holds an AnimationDrawable.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that plays its frame animation (an AnimationDrawable as image or background)
 * between startAnimating and stopAnimating.
 */
public class AnimatedImageView extends ImageView {

	public AnimatedImageView(Context context) {
		super(context);
	}

	public AnimatedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private AnimationDrawable getFrameAnimation() {
		Drawable drawable = getDrawable();
		if (drawable instanceof AnimationDrawable) {
			return (AnimationDrawable) drawable;
		}
		drawable = getBackground();
		return drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
	}

	public void startAnimating() {
		AnimationDrawable animation = getFrameAnimation();
		if (animation != null) {
			// setVisible with restart true sends the animation back to its first frame, so each
			// start plays from the beginning rather than resuming.
			animation.setVisible(true, true);
			animation.start();
		}
	}

	public void stopAnimating() {
		AnimationDrawable animation = getFrameAnimation();
		if (animation != null) {
			animation.stop();
		}
	}
}
