/*
 * Submits the fragment's feedback on any editor action, whatever the action id or key event. It
 * returns true so the action counts as handled.
 */
package com.zaltatro.android.app.userfeedback;

import android.view.KeyEvent;
import android.widget.TextView;

class FeedBackEditorActionListener implements TextView.OnEditorActionListener {
    final FeedBackFragment fragment;

    FeedBackEditorActionListener(FeedBackFragment feedBackFragment) {
        this.fragment = feedBackFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        this.fragment.validateAndSubmit();
        return true;
    }
}
