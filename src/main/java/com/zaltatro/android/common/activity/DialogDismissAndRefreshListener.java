/*
 * Click listener that dismisses the activity's mobileNetDialog and then calls
 * startMvActivity(false, true) on it.
 */
package com.zaltatro.android.common.activity;

import android.view.View;

class DialogDismissAndRefreshListener implements View.OnClickListener {
    final AbsBaseActivity activity;
    DialogDismissAndRefreshListener(AbsBaseActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.mobileNetDialog.dismiss();
        activity.startMvActivity(false, true);
    }
}
