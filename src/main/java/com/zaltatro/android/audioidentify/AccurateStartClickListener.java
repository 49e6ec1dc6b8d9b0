/*
 * Click handler for the start button. Each click has the fragment start AudioIdentifyFragment with
 * null arguments.
 */
package com.zaltatro.android.audioidentify;

import android.view.View;

class AccurateStartClickListener implements
View.OnClickListener {
    final AudioIdentifyAccurateFragment fragment;
    AccurateStartClickListener(AudioIdentifyAccurateFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        fragment.startFragment(AudioIdentifyFragment.class, null);
    }
}
