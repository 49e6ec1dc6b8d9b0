package com.zaltatro.android.app.player;

/**
 * Both a and c leave the menu layout untouchable, and b does nothing.
 */
class PlayerFadeInTouchListener implements com.d.a.b {
	final PlayerFragment fragment;

	PlayerFadeInTouchListener(final PlayerFragment fragment) {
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
	}
}
