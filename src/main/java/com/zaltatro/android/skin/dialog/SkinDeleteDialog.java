/*
 * Shows a titled dialog with one option row that reports index 0 to the listener and then closes.
 * Touching outside also dismisses it. Callers set the listener, title and row text after
 * construction. With no listener set, a tap on the row does nothing and the dialog stays open.
 */
package com.zaltatro.android.skin.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.tv.android.R;

public class SkinDeleteDialog extends BaseDialog implements View.OnClickListener {

    private OnOptionClickListener listener;
    private TextView deleteItemView;
    private TextView titleView;
    private View topLine;
    private View dividerLine;
    private Drawable deleteIcon;

    public SkinDeleteDialog(Context context) {
        super(context);
        setContentView(R.layout.skin_delete_dialog);
        setCanceledOnTouchOutside(true);
        topLine = findViewById(R.id.top_line);
        titleView = (TextView) findViewById(R.id.title);
        dividerLine = findViewById(R.id.divider_line);
        deleteItemView = (TextView) findViewById(R.id.item_search_photo);
        deleteItemView.setOnClickListener(this);

        Resources res = context.getResources();
        // The icon is loaded once here, then attached or removed by setItem.
        deleteIcon = res.getDrawable(R.drawable.ic_player_menu_delete_skin);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only the option row has this click listener, so the default branch is reached by no
            // shown view.
            switch (v.getId()) {
                case R.id.item_search_photo:
                    listener.onOptionSelected(0);
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    public void setListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Sets the row text and puts the delete icon at its left when asked; otherwise all compound
     * drawables are cleared.
     */
    public void setItem(String text, boolean showDeleteIcon) {
        deleteItemView.setText(text);
        if (showDeleteIcon) {
            deleteItemView.setCompoundDrawablesWithIntrinsicBounds(deleteIcon, null, null, null);
        } else {
            deleteItemView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

    }
}
