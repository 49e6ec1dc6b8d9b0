/*
 * Owns one ProfileUpdateReceiver and ties it to a DelegateFragment. The constructor registers it
 * for the six profile-update actions, and unregister removes it.
 */
package com.zaltatro.android.musiczone.edit;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.zaltatro.android.common.delegate.DelegateFragment;

public class ProfileUpdateReceiverManager {

    DelegateFragment fragment;

    ProfileFieldListener listener;

    /**
     * Built during field initialisation, before the constructor body runs, so the receiver already
     * holds this manager when it is registered.
     */
    private BroadcastReceiver receiver = new ProfileUpdateReceiver(this);

    public ProfileUpdateReceiverManager(DelegateFragment fragment, ProfileFieldListener listener) {
        IntentFilter intentFilter = new IntentFilter();
        this.fragment = fragment;
        intentFilter.addAction("com.zaltatro.android.action.user_nickname_update");
        intentFilter.addAction("com.zaltatro.android.action.user_avatar_update");
        intentFilter.addAction("com.zaltatro.android.action.user_sex_update");
        intentFilter.addAction("com.zaltatro.android.action.user_signature_update");
        intentFilter.addAction("com.zaltatro.android.action.user_tags_update");
        intentFilter.addAction("com.zaltatro.android.action.user_location_update");
        this.fragment.registerReceiverWithFilter(receiver, intentFilter);
        this.listener = listener;
    }

    /**
     * Any exception from unregistering is swallowed, so a repeated call does not propagate an
     * error.
     */
    public void unregister() {
        try {
            fragment.unregisterReceiverSafely(receiver);
        } catch (Exception e) {
        }

    }


}
