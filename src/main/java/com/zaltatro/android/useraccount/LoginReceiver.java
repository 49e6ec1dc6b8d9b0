/*
 * Receives a login broadcast that carries username and password extras and runs the fragment's
 * login with them. Broadcasts with any other action are ignored.
 */
package com.zaltatro.android.useraccount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginReceiver extends BroadcastReceiver {

    final CloudLoginFragment fragment;

    LoginReceiver(CloudLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.zaltatro.android.user_login_love".equals(intent.getAction())) {
            // A missing extra comes back as null and is passed to login unchanged.
            String username = intent.getStringExtra("username");
            String password = intent.getStringExtra("password");
            CloudLoginFragment.login(fragment, username, password);
        }
    }
}
