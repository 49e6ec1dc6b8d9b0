/*
 * Base dialog with a title, an ok button and a cancel button, looked up from whatever layout a
 * subclass sets. Each button goes to an internal listener. That listener calls the onConfirmClick
 * or onCancelClick hook and hides the keyboard. When a DialogCallback was given, it lets
 * fillResult fill the shared resultBundle and passes it on. Last, it runs any okCallback or
 * cancelCallback. Title and button fields are filled only in onContentChanged, so setContentView
 * must come before any setter that uses them.
 */
package com.zaltatro.android.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.tv.android.R;

public class BaseDialog extends PopMenuDialog {
    /**
     * Read only by the ok listener. The cancel listener dismisses whatever this holds.
     */
    boolean autoDismiss = true;
    private View.OnClickListener cancelButtonListener;
    protected View.OnClickListener cancelCallback;
    protected Button cancelButton;
    /**
     * Null unless the Activity-plus-callback constructor was used. Both button listeners skip
     * fillResult and the callback when it is null.
     */
    DialogCallback callback;
    private View titleDivider;
    protected TextView titleText;
    private Toast toast;
    private View.OnClickListener okButtonListener;
    protected View.OnClickListener okCallback;
    protected Button okButton;
    /**
     * Created together with callback and reused for every click, so keys written by an earlier
     * fillResult stay unless they are overwritten.
     */
    Bundle resultBundle;
    private View buttonDivider;
    private View bottomDivider;

    public BaseDialog(Activity activity) {
        super(activity);
        this.cancelButtonListener = new CommonDialogCancelListener(this);
        this.okButtonListener = new CommonDialogOkListener(this);
        this.cancelCallback = null;
        this.okCallback = null;
    }

    public BaseDialog(Context context) {
        super(context);
        this.cancelButtonListener = new CommonDialogCancelListener(this);
        this.okButtonListener = new CommonDialogOkListener(this);
        this.cancelCallback = null;
        this.okCallback = null;
    }

    public BaseDialog(Activity activity, DialogCallback dialogCallback) {
        this(activity);
        this.callback = dialogCallback;
        this.resultBundle = new Bundle();
    }

    /**
     * Android calls this after each setContentView, so every layout given to a subclass must hold
     * these ids, or the dialog throws a RuntimeException while it is being built.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        this.titleText = (TextView) findViewById(R.id.common_dialog_title_text);
        if (this.titleText == null) {
            throw new RuntimeException("Your content must have a TextView whose id attribute is 'R.id.common_dialog_title_text'");
        }
        this.titleDivider = findViewById(R.id.common_dialog_divider_line);
        if (this.titleDivider == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_divider_line'");
        }
        this.bottomDivider = findViewById(R.id.common_dialog_bottom_divider_line);
        if (this.titleDivider == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_bottom_divider_line'");
        }
        this.buttonDivider = findViewById(R.id.common_dialog_button_divider_line);
        if (this.buttonDivider == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_button_divider_line'");
        }
        this.okButton = (Button) findViewById(R.id.common_dialog_btn_ok);
        if (this.okButton == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_btn_ok'");
        }
        this.cancelButton = (Button) findViewById(R.id.common_dialog_btn_cancel);
        if (this.cancelButton == null) {
            throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_btn_cancel'");
        }
        // Buttons always go through the internal listeners, which call the onConfirmClick/onCancelClick
        // hooks before any callback.
        this.okButton.setOnClickListener(this.okButtonListener);
        // The ok text takes the skin color current when the content is set.
        this.okButton.setTextColor(SkinUtils.getSkinColor(getContext()));
        this.cancelButton.setOnClickListener(this.cancelButtonListener);
    }

    /**
     * Hides the soft keyboard for the window that holds the given view. Both button listeners pass
     * the clicked button.
     */
    public void hideKeyboard(View view) {
        ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hook that runs first on an ok click, before hideKeyboard, fillResult and any callback. It is
     * empty here.
     */
    protected void onConfirmClick(View view) {
    }

    /**
     * Hook that runs first on a cancel click, before hideKeyboard and any callback. It is empty
     * here.
     */
    protected void onCancelClick(View view) {
    }

    public void setTitleText(String str) {
        this.titleText.setText(str);
    }

    @Override
    public void setTitle(int i) {
        this.titleText.setText(i);
    }

    public void setNegativeButtonText(int i) {
        this.cancelButton.setText(i);
    }

    public void setNegativeButtonText(String str) {
        this.cancelButton.setText(str);
    }

    public void setPositiveButtonText(String str) {
        this.okButton.setText(str);
    }

    public void setPositiveButtonText(int i) {
        this.okButton.setText(i);
    }

    /**
     * Shows or hides the button divider together with the ok button. true gives both View.VISIBLE
     * (0), and false gives both GONE (8).
     */
    public void setPositiveButtonVisible(boolean z) {
        int okVisibility;
        int dividerVisibility = 8;
        Button button = this.okButton;
        if (z) {
            okVisibility = View.VISIBLE;
        } else {
            okVisibility = 8;
        }
        button.setVisibility(okVisibility);
        View view = this.buttonDivider;
        if (z) {
            dividerVisibility = 0;
        }
        view.setVisibility(dividerVisibility);
    }

    public void setNegativeButtonVisible(boolean z) {
        this.cancelButton.setVisibility(z ? View.VISIBLE : 8);
    }

    public void setPositiveButtonEnabled(boolean enabled) {
        this.okButton.setEnabled(enabled);
    }

    public void setNegativeButtonEnabled(boolean enabled) {
        this.cancelButton.setEnabled(enabled);
    }

    /**
     * Subclasses put their result into the shared bundle here. It runs only when a DialogCallback
     * is set, just before onConfirm or onCancel.
     */
    protected void fillResult(Bundle bundle) {
    }

    /**
     * false keeps the dialog open after an ok click. A cancel click still always dismisses.
     */
    public void setAutoDismiss(boolean z) {
        this.autoDismiss = z;
    }

    /**
     * Creates one short Toast with the application context on first use and reuses it, so each
     * call changes the text of that same instance.
     */
    public void showToast(String str) {
        if (this.toast == null) {
            this.toast = Toast.makeText(KugouApplication.getAppContext(), "", Toast.LENGTH_SHORT);
        }
        this.toast.setText(str);
        this.toast.show();
    }

    /**
     * Same as showToast, but first resolves the string resource through the dialog's context.
     */
    public void showToastRes(int i) {
        if (this.toast == null) {
            this.toast = Toast.makeText(KugouApplication.getAppContext(), "", Toast.LENGTH_SHORT);
        }
        this.toast.setText(getContext().getString(i));
        this.toast.show();
    }
}
