/*
 * Small action dialog with a skin-colored title strip, an item name, an action label, and either a
 * button area or a notify text. Both constructors load the same layout and run initViews, and the
 * second also fills the name and action. setCallback supplies the ConfirmDialogCallback that both
 * tap listeners call before dismissing. showNotify and showButtons swap which of the two tappable
 * areas is visible.
 */
package com.zaltatro.android.common.dialog;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.tv.android.R;

/**
 * Names an item and an action, with one action button. ConfirmDialogCallback.onAction runs when that
 * button or the notify text is tapped, then the dialog closes.
 */
public class ConfirmDialog extends PopMenuDialog {
    private TextView actionText;
    private View buttonLayout;
    ConfirmDialogCallback callback;
    private TextView itemNameText;
    private TextView notifyText;
    private View titleBar;

    public ConfirmDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.common_unsubscribe_dialog_layout);
        initViews();
    }

    public ConfirmDialog(Activity activity, String str, String str2) {
        super(activity);
        setContentView(R.layout.common_unsubscribe_dialog_layout);
        initViews();
        this.itemNameText.setText(str);
        this.actionText.setText(str2);
    }

    private void initViews() {
        // A touch outside closes the dialog without calling the callback.
        setCanceledOnTouchOutside(true);
        this.titleBar = findViewById(R.id.unsubscribe_dialog_theme_color_title);
        float dimensionPixelSize = (float) getContext().getResources().getDimensionPixelSize(R.dimen.unsubscribe_dialog_radius);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded, by the unsubscribe_dialog_radius dimension.
        gradientDrawable.setCornerRadii(new float[]{dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, 0.0f, 0.0f, 0.0f, 0.0f});
        gradientDrawable.setColor(SkinUtils.getSkinColor(getContext()));
        this.titleBar.setBackgroundDrawable(gradientDrawable);
        this.itemNameText = (TextView) findViewById(R.id.unsubscribe_item_name);
        this.actionText = (TextView) findViewById(R.id.unsubscribe_item_action);
        this.notifyText = (TextView) findViewById(R.id.unsubscribe_item_notify);
        this.buttonLayout = findViewById(R.id.btn_layout);
        this.buttonLayout.setOnClickListener(new UnsubscribeActionListener(this));
    }

    public void setItemName(String str) {
        this.itemNameText.setText(str);
    }

    /**
     * Writes the item name text rather than a separate title view.
     */
    @Override
    public void setTitle(int i) {
        this.itemNameText.setText(i);
    }

    public void setActionText(String str) {
        this.actionText.setText(str);
    }

    public void setCallback(ConfirmDialogCallback confirmDialogCallback) {
        this.callback = confirmDialogCallback;
    }

    /**
     * Hides the button area and makes the notify text the tappable target. A new listener is
     * attached on each call.
     */
    public void showNotify(String str) {
        this.buttonLayout.setVisibility(8);
        this.notifyText.setVisibility(View.VISIBLE);
        this.notifyText.setText(str);
        this.notifyText.setOnClickListener(new UnsubscribeNotifyListener(this));
    }

    /**
     * Reverses showNotify. The notify text keeps its listener but is hidden.
     */
    public void showButtons() {
        this.buttonLayout.setVisibility(View.VISIBLE);
        this.notifyText.setVisibility(8);
    }
}
