/*
 * Flips the fragment's attachment checkbox on click and stores its new checked state in app
 * settings.
 */
package com.zaltatro.android.app.userfeedback;

import android.view.View;

import com.zaltatro.framework.setting.operator.AppSettings;

class FeedBackToggleListener implements View.OnClickListener {
    final FeedBackFragment fragment;

    FeedBackToggleListener(FeedBackFragment feedBackFragment) {
        this.fragment = feedBackFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.zipCheckBox.toggle();
        AppSettings.getInstance()
                   .setFeedbackSendFile(this.fragment.zipCheckBox.isChecked());
    }
}
