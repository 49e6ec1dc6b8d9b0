/*
 * Animator listener for hiding the lyric menu. It turns off touch on the lyric menu layout at the
 * start and keeps it off at the end. At the end it also clears the pressed state of the search,
 * font size and lyric backward and forward buttons.
 */
package com.zaltatro.android.app.player;

class PlayerHideTouchResetListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
	final PlayerFragment fragment;

	PlayerHideTouchResetListener(final PlayerFragment fragment) {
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
		// Touch is set off again at the end instead of being restored, so the hidden lyric menu
		// stays untouchable.
		fragment.lyricMenuLayout.setTouchable(false);
		fragment.lyricMenuSearchButton.setPressed(false);
		fragment.fontIncreaseButton.setPressed(false);
		fragment.fontDecreaseButton.setPressed(false);
		fragment.lyricBackwardButton.setPressed(false);
		fragment.lyricForwardButton.setPressed(false);
	}
}
