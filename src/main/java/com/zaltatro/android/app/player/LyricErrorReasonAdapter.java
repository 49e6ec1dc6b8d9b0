/*
 * Feeds SendLyricErrorDialog's static list of error reasons into a list, one row per reason, with
 * the radio button checked only on the dialog's selectedReason index. Rows are inflated once and
 * then reused through a view holder stored as the view's tag.
 */
package com.zaltatro.android.app.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

class LyricErrorReasonAdapter extends BaseAdapter {
    final SendLyricErrorDialog errorDialog;

    LyricErrorReasonAdapter(SendLyricErrorDialog dialog) {
        errorDialog = dialog;
    }

    public int getCount() {
        return SendLyricErrorDialog.errorReasons.length;
    }

    public Object getItem(int i) {
        return SendLyricErrorDialog.errorReasons[i];
    }

    /**
     * The position doubles as the id, which matches the index that selectedReason is compared
     * against.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * Both branches below set the radio state, because a reused row still carries the checked
     * state of the reason it showed last.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        LyricErrorViewHolder lyricerrorviewholder;
        if (view == null) {
            lyricerrorviewholder = new LyricErrorViewHolder(this);
            view = errorDialog.getLayoutInflater()
                    .inflate(R.layout.dialog_send_error_item, null);
            lyricerrorviewholder.reasonText = (TextView) view
                    .findViewById(R.id.text);
            lyricerrorviewholder.radioButton = (RadioButton) view
                    .findViewById(R.id.radio);
            view.setTag(lyricerrorviewholder);
        } else {
            lyricerrorviewholder = (LyricErrorViewHolder) view.getTag();
        }
        lyricerrorviewholder.reasonText.setText((String) getItem(i));
        if (i == errorDialog.selectedReason) {
            lyricerrorviewholder.radioButton.setChecked(true);
        } else {
            lyricerrorviewholder.radioButton.setChecked(false);
        }
        return view;
    }
}
