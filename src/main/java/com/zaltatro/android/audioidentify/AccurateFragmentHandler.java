/*
 * Handler bound to the looper the fragment supplies. Any message, whatever its code, makes the
 * fragment load the singer image.
 */
package com.zaltatro.android.audioidentify;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AccurateFragmentHandler extends Handler {
    final AudioIdentifyAccurateFragment fragment;
    public AccurateFragmentHandler(AudioIdentifyAccurateFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        fragment.loadSingerImage();
    }
}
