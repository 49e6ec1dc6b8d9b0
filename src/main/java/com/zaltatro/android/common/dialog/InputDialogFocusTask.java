/*
 * Delayed task from InputDialog. It moves the cursor to the end of the input field's current text
 * and asks the input method to show the soft keyboard for that field.
 */
package com.zaltatro.android.common.dialog;

import android.view.inputmethod.InputMethodManager;

class InputDialogFocusTask implements Runnable {
    final InputDialog dialog;

    InputDialogFocusTask(InputDialog inputDialog) {
        this.dialog = inputDialog;
    }

    @Override
    public void run() {
        this.dialog.inputField.setSelection(this.dialog.inputField.getText().toString().length());
        ((InputMethodManager) this.dialog.inputField.getContext().getSystemService("input_method")).showSoftInput(this.dialog.inputField, 0);
    }
}
