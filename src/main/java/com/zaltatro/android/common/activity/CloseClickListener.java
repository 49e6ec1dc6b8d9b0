/*
 * Click listener that finishes the given title-bar preference activity; that activity uses it for
 * its close button.
 */
package com.zaltatro.android.common.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BaseCommonTitleCloseBarPreferenceActivity activity;
    CloseClickListener(BaseCommonTitleCloseBarPreferenceActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
