/*
 * Click listener that only dismisses the activity's mobileNetDialog, with no other action.
 */
package com.zaltatro.android.common.activity;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final AbsBaseActivity activity;
    DialogCancelListener(AbsBaseActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.mobileNetDialog.dismiss();
    }
}
