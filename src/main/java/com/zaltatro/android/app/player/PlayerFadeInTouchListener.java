/*
 * Animator listener that blocks touches on the fragment's menu layout while a fade-in runs and
 * allows them again once it ends.
 */
package com.zaltatro.android.app.player;

/**
 * Start leaves the menu layout untouchable, end makes it touchable, and repeat does nothing.
 */
class PlayerFadeInTouchListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
	final PlayerFragment fragment;

	PlayerFadeInTouchListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(final com.nineoldandroids.animation.Animator animation) {
		fragment.menuLayout.setTouchable(false);
	}

	@Override
	public void onAnimationRepeat(final com.nineoldandroids.animation.Animator animation) {}

	/**
	 * Cancel does nothing itself; touch is turned back on only in onAnimationEnd.
	 */
	@Override
	public void onAnimationCancel(final com.nineoldandroids.animation.Animator animation) {}

	@Override
	public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
		fragment.menuLayout.setTouchable(true);
	}
}
