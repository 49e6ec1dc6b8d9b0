/*
 * Handles a tap on the guide view by checking the fragment's menus in order; the first check that
 * passes decides between hideMenu, hideLyricMenu and toggleLyricMenu, each called with true.
 */
package com.zaltatro.android.app.player;

import android.view.View;

import com.zaltatro.android.app.guide.OnGuideClickListener;

class PlayerViewClickListener implements OnGuideClickListener {

    final PlayerFragment fragment;

    PlayerViewClickListener(PlayerFragment playerfragment) {
        fragment = playerfragment;
    }

    public void onGuideClick(View view) {
        if (fragment.isMenuHidden())
            fragment.hideMenu(true);
        else if (fragment.isLyricMenuHidden())
            fragment.hideLyricMenu(true);
        else
            fragment.toggleLyricMenu(true);
    }

}
