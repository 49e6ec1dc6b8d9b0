/*
 * UI-thread task posted when the web server reports that an upload has ended; it hides the
 * transfer tip and the animated icon and clears the transferring flag, so a later exit skips the
 * confirmation dialog.
 */
package com.zaltatro.android.mediatransfer.webtransfer.fragment;

import android.view.View;

import com.zaltatro.tv.android.R;

class HideTransferAnimationTask implements Runnable {
    final WifiTransferCallback listener;

    HideTransferAnimationTask(WifiTransferCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.findViewById(R.id.wifi_nsfering_tip).setVisibility(View.INVISIBLE);
        listener.fragment.transferIcon.clearAnimation();
        listener.fragment.transferIcon.setVisibility(View.GONE);
        listener.fragment.transferring = false;
        // The button and toast appear only when at least one non-.krc file was saved, so a
        // lyrics-only upload leaves the button hidden.
        if (0 < listener.fragment.transferredCount) {
            listener.fragment.gotoLocalButton.setVisibility(View.VISIBLE);
            listener.fragment.showToast("恭喜！已成功传输" + listener.fragment.transferredCount + "首歌曲");
            listener.fragment.transferredCount = 0;
        }
    }
}
