package com.zaltatro.android.app.player;

class PlayerFadeOutResetListener implements com.d.a.b {
	final PlayerFragment fragment;

	PlayerFadeOutResetListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(final com.d.a.a_2 animation) {
		fragment.menuLayout.setTouchable(false);
	}

	@Override
	public void b(final com.d.a.a_2 animation) {}

	@Override
	public void c(final com.d.a.a_2 animation) {
		fragment.menuLayout.setTouchable(false);
		fragment.downloadButton.setPressed(false);
		fragment.addToPlaylistButton.setPressed(false);
		fragment.shareButton.setPressed(false);
		fragment.detailsButton.setPressed(false);
		fragment.searchPhotoButton.setPressed(false);
	}
}
