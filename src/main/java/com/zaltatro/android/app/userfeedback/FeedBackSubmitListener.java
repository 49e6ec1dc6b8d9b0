/*
 * Handles the submit click by running the fragment's validation and submit step. It then stores
 * the current contact text in app settings.
 */
package com.zaltatro.android.app.userfeedback;

import android.view.View;

import com.zaltatro.framework.setting.operator.AppSettings;

class FeedBackSubmitListener implements View.OnClickListener {
    final FeedBackFragment fragment;

    FeedBackSubmitListener(FeedBackFragment feedBackFragment) {
        this.fragment = feedBackFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.validateAndSubmit();
        // The contact is saved after validateAndSubmit returns, whether or not that call went on
        // to send anything.
        AppSettings.getInstance()
                   .setContactForFeedback(this.fragment.contactEdit.getText()
                                                                   .toString());
    }
}
