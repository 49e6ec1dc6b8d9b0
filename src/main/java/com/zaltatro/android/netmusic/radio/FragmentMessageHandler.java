/*
 * Delivers reload requests to a RadioListFragment on the looper it is given. A message with what 1
 * calls reloadData, but only while the fragment still exists and its view has been created. Other
 * messages are ignored. The fragment is held through a weak reference, so a queued message does
 * not keep it alive.
 */
package com.zaltatro.android.netmusic.radio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class FragmentMessageHandler extends Handler {
    private final WeakReference fragmentRef;

    public FragmentMessageHandler(Looper looper, RadioListFragment fragment) {
        super(looper);
        this.fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        RadioListFragment radioListFragment = (RadioListFragment) this.fragmentRef.get();
        switch (msg.what) {
            case 1:
                if (radioListFragment != null && radioListFragment.isViewCreated()) {
                    radioListFragment.reloadData();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
