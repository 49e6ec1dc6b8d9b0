/*
 * Click handler for the sine wave view. Each click stops the fragment's RecognizeController.
 */
package com.zaltatro.android.audioidentify;

import android.view.View;

class WaveClickListener implements
View.OnClickListener {
    final AudioIdentifyFragment fragment;
    WaveClickListener(AudioIdentifyFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        fragment.recorder.stop();
    }
}
