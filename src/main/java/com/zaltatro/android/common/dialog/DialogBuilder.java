package com.zaltatro.android.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zaltatro.android.common.widget.AlertParams;

/**
 * Collects settings into AlertParams. Each setter returns this for chaining.
 */
public class DialogBuilder {
	

    private final AlertParams params;

    public DialogBuilder(Context context) {
        params = new AlertParams(context);
    }

    /**
     * Set the message to display using the given resource id.
     *
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DialogBuilder setMessage(int messageId) {
        // The text is resolved from the context immediately.
        params.message = params.context.getText(messageId);
        return this;
    }

    /**
     * Set the message to display.
     *
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    /**
     * Set the title using the given resource id.
     *
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DialogBuilder setTitle(int titleId) {
        // Stores the id as it is, unlike setMessage(int), which resolves the text at once.
        params.titleId = titleId;
        return this;
    }

    /**
     * Set the title displayed in the dialog.
     *
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DialogBuilder setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    /**
     * Set the resource id of the drawable shown beside the title.
     *
     * @return this Builder object to allow for chaining of calls to set methods
     */
    public DialogBuilder setIcon(int iconId) {
        params.iconId = iconId;
        return this;
    }

    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     *
     * @param textId   The resource id of the text to display in the positive button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = params.context.getText(textId);
        params.positiveButtonListener = listener;
        return this;
    }

    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     *
     * @param textId   The resource id of the text to display in the negative button
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = params.context.getText(textId);
        params.negativeButtonListener = listener;
        return this;
    }

    /**
     * Sets a custom content view for the dialog.
     *
     * @param view the custom content view
     */
    public DialogBuilder setView(View view) {
        params.view = view;
        // Marks that no custom spacing was given for this view.
        params.viewSpacingSpecified = false;
        return this;
    }

    /**
     * Creates a {@link SimpleAlertDialog} with the arguments supplied to this
     * builder.
     * <p>
     * Calling this method does not display the dialog. {@link #show()} may be
     * called instead to both create and display the dialog.
     */
    public SimpleAlertDialog create() {
        // Always uses the default dialog theme. The params are applied before cancelable and the
        // listeners are set.
        final SimpleAlertDialog dialog = new SimpleAlertDialog(params.context);
        params.apply(dialog.alertController);
        dialog.setCancelable(params.cancelable);
        dialog.setOnCancelListener(params.onCancelListener);
        // The key listener is set only when non-null. The cancel listener is set even when it is
        // null.
        if (params.onKeyListener != null) {
            dialog.setOnKeyListener(params.onKeyListener);
        }
        return dialog;
    }

    /**
     * Creates a {@link SimpleAlertDialog} with the arguments supplied to this
     * builder and immediately displays the dialog.
     */
    public SimpleAlertDialog show() {
        // Returns the dialog already shown, so the caller can dismiss it later.
        final SimpleAlertDialog dialog = create();
        dialog.show();
        return dialog;
    }

}
