/*
 * Handles radio-button taps: stores the row position QualityAdapter put in the tag as the
 * selection, then replaces any pending refresh message with one, so quick taps redraw once.
 */
package com.zaltatro.android.download.dialog;

import android.view.View;
import android.widget.RadioButton;

class RadioClickListener implements View.OnClickListener {
    final MusicSelectActivity activity;

    RadioClickListener(MusicSelectActivity musicSelectActivity) {
        this.activity = musicSelectActivity;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof RadioButton) {
            int tag = ((Integer) ((RadioButton) v).getTag()).intValue();
            this.activity.selectedIndex = tag;
            this.activity.handler.removeMessages(1);
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
