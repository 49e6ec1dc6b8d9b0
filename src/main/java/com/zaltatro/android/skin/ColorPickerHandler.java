/*
 * Receives messages for the color screen; every message code falls to the default branch and is
 * ignored.
 */
package com.zaltatro.android.skin;

import android.os.Handler;
import android.os.Message;

class ColorPickerHandler extends Handler {
    final SkinColorFragment fragment;

    ColorPickerHandler(SkinColorFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        switch (what) {
            default:
                break;
        }
    }

}
