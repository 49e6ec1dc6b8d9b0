package com.zaltatro.android.app.player;

class PlayerHideTouchResetAltListener implements com.d.a.b {
	final PlayerFragment fragment;

	PlayerHideTouchResetAltListener(final PlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(final com.d.a.a_2 animation) {
		fragment.lyricMenuLayout.setTouchable(false);
	}

	@Override
	public void b(final com.d.a.a_2 animation) {}

	@Override
	public void c(final com.d.a.a_2 animation) {
		fragment.lyricMenuLayout.setTouchable(false);
		fragment.lyricMenuSearchButton.setPressed(false);
		fragment.fontIncreaseButton.setPressed(false);
		fragment.fontDecreaseButton.setPressed(false);
		fragment.lyricBackButton.setPressed(false);
		fragment.lyricForwardButton.setPressed(false);
	}
}
