/*
 * Refreshes the radio list fragment when a message with what 1 arrives, but only if the fragment
 * is still reachable and its view has been created; all other messages are ignored. Holding the
 * fragment weakly keeps the handler from preventing its collection.
 */
package com.zaltatro.android.netmusic.radio;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FragmentHandler extends Handler {
    private final WeakReference fragmentRef;

    public FragmentHandler(RadioListFragment radioListFragment) {
        this.fragmentRef = new WeakReference(radioListFragment);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                RadioListFragment radioListFragment = (RadioListFragment) this.fragmentRef.get();
                if (radioListFragment != null && radioListFragment.isViewCreated()) {
                    radioListFragment.refreshViews();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
