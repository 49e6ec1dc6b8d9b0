/*
 * UI-thread task posted when an upload starts: it hides the go-to-local button, shows the tip and
 * icon, and starts the looping animation built by the screen.
 */
package com.zaltatro.android.mediatransfer.webtransfer.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.zaltatro.tv.android.R;

class ShowTransferAnimationTask implements Runnable {
    final WifiTransferCallback listener;

    ShowTransferAnimationTask(WifiTransferCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.gotoLocalButton.setVisibility(View.GONE);
        listener.fragment.findViewById(R.id.wifi_nsfering_tip).setVisibility(View.VISIBLE);
        listener.fragment.transferIcon.setVisibility(View.VISIBLE);
        Animation anim = listener.fragment.initMiniLyric();
        listener.fragment.transferIcon.startAnimation(anim);
        // Read by confirmExit to decide whether to ask before leaving; cleared again by the hide
        // task or by the Wi-Fi receiver.
        listener.fragment.transferring = true;
    }
}
