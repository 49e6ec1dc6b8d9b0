/*
 * Message dialog built on BaseDialog. It sets its own layout and hides the title bar until a title
 * is given. Callers can set the message, the button texts and plain click listeners that run after
 * the built-in button handling.
 */
package com.zaltatro.android.common.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

public class CommonDialog extends BaseDialog {
    protected TextView contentText = null;
    protected View titleBar = null;

    public CommonDialog(Activity activity) {
        super(activity);
        // Must run before the lookups below, because it is what makes BaseDialog fill titleText
        // and the buttons.
        setContentView(R.layout.common_dialog_layout);
        this.titleBar = findViewById(R.id.common_dialog_title_bar);
        this.titleBar.setVisibility(View.GONE);
        this.contentText = (TextView) findViewById(R.id.common_dialog_content_text);
    }

    public void setOkText2(String str) {
        this.okButton.setText(str);
    }

    public void setOkTextRes2(int i) {
        this.okButton.setText(i);
    }

    public void setCancelText2(String str) {
        this.cancelButton.setText(str);
    }

    /**
     * Runs after onConfirmClick and any DialogCallback. Dismissal afterwards still depends on
     * autoDismiss.
     */
    public void setPositiveListener(View.OnClickListener onClickListener) {
        this.okCallback = onClickListener;
    }

    /**
     * Runs after onCancelClick and any DialogCallback.onCancel. The dialog is then dismissed
     * whatever autoDismiss holds.
     */
    public void setNegativeListener(View.OnClickListener onClickListener) {
        this.cancelCallback = onClickListener;
    }

    /**
     * Also shows the title bar the constructor hid. BaseDialog's version sets the text but leaves
     * the bar hidden.
     */
    @Override
    public void setTitleText(String str) {
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleText.setText(str);
    }

    @Override
    public void setTitle(int i) {
        this.titleBar.setVisibility(View.VISIBLE);
        this.titleText.setText(i);
    }

    public void setMessage(String str) {
        this.contentText.setText(str);
    }

    public void setMessage(int i) {
        this.contentText.setText(i);
    }
}
