package com.zaltatro.android.app.player;

/**
 * Touch on the lyric menu is turned off in a and turned back on in c.
 */
class PlayerShowTouchListener implements com.d.a.b {
	final PlayerFragment fragment;

	PlayerShowTouchListener(final PlayerFragment fragment) {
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
		fragment.lyricMenuLayout.setTouchable(true);
	}
}
