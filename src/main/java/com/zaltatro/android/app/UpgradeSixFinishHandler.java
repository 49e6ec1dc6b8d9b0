/*
 * On message 0 it reopens the media provider, starts MediaActivity with the splash transition and
 * then finishes the upgrade activity. Other codes are ignored.
 */
package com.zaltatro.android.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.framework.database.KugouMediaProvider;
import com.zaltatro.tv.android.R;

class UpgradeSixFinishHandler extends Handler {
    final UpgradeSixDBActivity activity;

    UpgradeSixFinishHandler(UpgradeSixDBActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The provider is reopened before the next screen is started.
                KugouMediaProvider.reopen();
                // The Intent here is new, so unlike UpdateDbFinishHandler no extras from the
                // launching Intent are carried over.
                Intent intent = new Intent();
                intent.setClass(activity.getApplicationContext(), MediaActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.activity_splash_in,
                        R.anim.activity_splash_out);
                activity.finish();
                break;
        }
    }
}
