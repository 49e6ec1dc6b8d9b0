/*
 * Animator listener for a fade-out of the menu layout. The layout is untouchable from the start
 * and stays so after the end. At the end the pressed state of the download, add-to-playlist,
 * share, details and search-photo buttons is also cleared, so none stay highlighted.
 */
package com.zaltatro.android.app.player;

class PlayerFadeOutResetAltListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
	final PlayerFragment fragment;

	PlayerFadeOutResetAltListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(final com.nineoldandroids.animation.Animator animation) {
		fragment.menuLayout.setTouchable(false);
	}

	@Override
	public void onAnimationRepeat(final com.nineoldandroids.animation.Animator animation) {}

	@Override
	public void onAnimationCancel(final com.nineoldandroids.animation.Animator animation) {}

	@Override
	public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
		// Touch stays off after the animation, unlike the fade-in listener, which turns it back
		// on.
		fragment.menuLayout.setTouchable(false);
		fragment.downloadButton.setPressed(false);
		fragment.addToPlaylistButton.setPressed(false);
		fragment.shareButton.setPressed(false);
		fragment.detailsButton.setPressed(false);
		fragment.searchPhotoButton.setPressed(false);
	}
}
