/*
 * Lists SendPhotoErrorDialog's static error reasons, each row holding a text and a radio button
 * that is checked only at the dialog's selectedReason index. Rows are built once and reused
 * through a view holder kept in the view's tag.
 */
package com.zaltatro.android.app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

class PhotoErrorReasonAdapter extends BaseAdapter {
    final SendPhotoErrorDialog errorDialog;

    PhotoErrorReasonAdapter(SendPhotoErrorDialog dialog) {
        errorDialog = dialog;
    }

    public int getCount() {
        return SendPhotoErrorDialog.errorReasons.length;
    }

    public Object getItem(int i) {
        return SendPhotoErrorDialog.errorReasons[i];
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * The radio button is set in both branches, because a reused row would otherwise keep the
     * check of its previous reason.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        PhotoErrorViewHolder photoerrorviewholder;
        if (view == null) {
            photoerrorviewholder = new PhotoErrorViewHolder(this);
            // Inflated without a parent, so the layout parameters of the row's root element are
            // not applied.
            view = errorDialog.getLayoutInflater()
                    .inflate(R.layout.dialog_send_error_item, null);
            photoerrorviewholder.reasonText = (TextView) view
                    .findViewById(R.id.text);
            photoerrorviewholder.radioButton = (RadioButton) view
                    .findViewById(R.id.radio);
            view.setTag(photoerrorviewholder);
        } else {
            photoerrorviewholder = (PhotoErrorViewHolder) view.getTag();
        }
        photoerrorviewholder.reasonText.setText((String) getItem(i));
        if (i == errorDialog.selectedReason) {
            photoerrorviewholder.radioButton.setChecked(true);
        } else {
            photoerrorviewholder.radioButton.setChecked(false);
        }
        return view;
    }
}
