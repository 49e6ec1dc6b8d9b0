package com.zaltatro.android.app.player;

/**
 * menuLayout stops taking touches in a and takes them again in c. b changes nothing.
 */
class PlayerTransitionListener implements com.d.a.b {

    final PlayerFragment fragment;

    PlayerTransitionListener(PlayerFragment playerfragment) {
        fragment = playerfragment;
    }

    @Override
    public void c(com.d.a.a_2 transition) {
        fragment.menuLayout.setTouchable(true);
    }

    @Override
    public void b(com.d.a.a_2 transition1) {
    }

    @Override
    public void a(com.d.a.a_2 transition) {
        fragment.menuLayout.setTouchable(false);
    }

}
