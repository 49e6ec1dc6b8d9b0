/*
 * Callback for the asynchronous add-to-favorites call in LockScreenActivity. Only a successful
 * result does anything: it posts FavoriteToastRunnable through runOnUiThread so the button and
 * toast change on the main thread.
 */
package com.zaltatro.android.app.lockscreen;

import com.zaltatro.framework.cloud.sync.ResultCallback;

class FavoriteResultListener implements ResultCallback {
    final LockScreenActivity activity;

    FavoriteResultListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            this.activity.runOnUiThread(new FavoriteToastRunnable(this));
        }
    }
}
