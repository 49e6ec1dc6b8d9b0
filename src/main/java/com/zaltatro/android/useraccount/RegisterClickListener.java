/*
 * Opens the registration screen from the login fragment with extras activity_index_key 18, the
 * register title and from 2. This listener checks connectivity before offline mode, the reverse
 * order of the bind and nickname listeners, so with no network the no_network message appears even
 * in offline mode.
 */
package com.zaltatro.android.useraccount;

import android.content.Intent;
import android.view.View;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class RegisterClickListener
        implements View.OnClickListener {
    private final CloudLoginFragment loginFragment;

    RegisterClickListener(CloudLoginFragment fragment) {
        loginFragment = fragment;
    }

    public void onClick(View v) {
        boolean flag = CommonUtils.isNetworkAvailable(loginFragment.getAppContext());
        if (!flag) {
            loginFragment.showMessageById(R.string.no_network);
            return;
        }
        boolean networkAllowed = PlayerBridge.isNetworkAllowed();

        if (!networkAllowed) {
            CommonUtils.showOfflineModeDialog(loginFragment.getBaseActivity());
        } else {
            // CloudRegisterFragment is launched through an explicit Intent and startActivity.
            Intent intent = new Intent(loginFragment.getBaseActivity(), CloudRegisterFragment.class);
            intent.putExtra("activity_index_key", 18);
            intent.putExtra("title_key", loginFragment.getString(R.string.user_register));
            intent.putExtra("from", 2);
            loginFragment.startActivity(intent);
        }
    }
}
