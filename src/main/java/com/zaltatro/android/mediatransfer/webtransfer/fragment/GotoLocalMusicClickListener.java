/*
 * Click handler for the go-to-local button that asks the screen to exit with the go-to-local
 * broadcast, confirming first if a transfer is running.
 */
package com.zaltatro.android.mediatransfer.webtransfer.fragment;

import android.view.View;

class GotoLocalMusicClickListener implements View.OnClickListener {
    final WifiWebServerFragment fragment;

    GotoLocalMusicClickListener(WifiWebServerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.confirmExit(true);
    }
}
