/*
 * Shows a titled dialog with two option rows; tapping the first reports 0 and the second reports 1
 * to the listener, and then the dialog closes. Touching outside also dismisses it. With no
 * listener set, taps do nothing and the dialog stays open.
 */
package com.zaltatro.android.skin.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.tv.android.R;

public class SkinPhotoDialog extends BaseDialog implements View.OnClickListener {

    private OnOptionClickListener listener;
    private TextView item1View;
    private TextView item2View;
    private TextView titleView;

    public SkinPhotoDialog(Context context) {
        super(context);
        setContentView(R.layout.skin_get_photo_dialog);
        setCanceledOnTouchOutside(true);
        titleView = (TextView) findViewById(R.id.title);
        item1View = (TextView) findViewById(R.id.item1);
        item1View.setOnClickListener(this);
        item2View = (TextView) findViewById(R.id.item2);
        item2View.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.item1:
                    listener.onOptionSelected(0);
                    dismiss();
                    break;
                case R.id.item2:
                    listener.onOptionSelected(1);
                    dismiss();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * The listener is read at click time, so replacing it changes which callback the next tap
     * reaches.
     */
    public void setListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
