/*
 * Turns the result messages from FeedBackFragmentHandler into UI feedback on the fragment. Message
 * 1 shows success, hides the loading view and simulates a back press; message 2 shows failure.
 */
package com.zaltatro.android.app.userfeedback;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.zaltatro.tv.android.R;

class FeedBackFragmentResultHandler extends Handler {
    final FeedBackFragment fragment;

    FeedBackFragmentResultHandler(FeedBackFragment feedBackFragment) {
        this.fragment = feedBackFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // The progress dialog is dismissed for every message, including what values other than 1
        // and 2.
        this.fragment.progressDialog.dismiss();
        switch (message.what) {
            case 1:
                this.fragment.showMessageById(R.string.feedback_success);
                this.fragment.hideLoadingView();
                // KeyEvent(0, 4) is ACTION_DOWN with KEYCODE_BACK, so the activity handles it as a
                // back press and leaves the screen.
                this.fragment.getBaseActivity()
                             .dispatchKeyEvent(new KeyEvent(0, 4));
                break;
            case 2:
                this.fragment.showMessageById(R.string.feedback_failure);
                break;
        }
    }
}
