package com.zaltatro.android.app.player;

/**
 * Touch on the lyric menu is turned off at start and turned back on at end.
 */
class PlayerShowTouchAltListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
	final PlayerFragment fragment;

	PlayerShowTouchAltListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(final com.nineoldandroids.animation.Animator animation) {
		fragment.lyricMenuLayout.setTouchable(false);
	}

	@Override
	public void onAnimationRepeat(final com.nineoldandroids.animation.Animator animation) {}

	@Override
	public void onAnimationCancel(final com.nineoldandroids.animation.Animator animation) {}

	@Override
	public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
		fragment.lyricMenuLayout.setTouchable(true);
	}
}
