/*
 * Text-entry dialog on BaseDialog. After show, it focuses the input field, and 50 ms later it
 * moves the cursor to the end and opens the soft keyboard. The text is read back trimmed, and the
 * title bar stays hidden until a title is set.
 */
package com.zaltatro.android.common.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.tv.android.R;

public class InputDialog extends BaseDialog {
    private Handler handler;
    protected EditText inputField = null;
    protected View titleBar = null;

    public InputDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_input_item);
        this.titleBar = findViewById(R.id.common_dialog_title_bar);
        this.titleBar.setVisibility(View.GONE);
        this.inputField = (EditText) findViewById(R.id.playlist);
        this.handler = new Handler();
    }

    public String getInputText() {
        // Leading and trailing spaces are dropped, so "  mix  " returns "mix".
        return this.inputField.getText().toString().trim();
    }

    @Override
    public void show() {
        super.show();
        requestInputFocus();
    }

    private void requestInputFocus() {
        this.inputField.setFocusable(true);
        this.inputField.requestFocus();
        // Posted on the handler created in the constructor, so the keyboard request runs only
        // after show has returned.
        this.handler.postDelayed(new InputDialogFocusTask(this), 50);
    }

    public void setInputText(String str) {
        this.inputField.setText(str);
        // Places the cursor after the last character, so "abc" puts it at 3.
        this.inputField.setSelection(str.length());
    }

    public void setPositiveListener(View.OnClickListener onClickListener) {
        this.okCallback = onClickListener;
    }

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
}
