/*
 * Check-change listener that forces the delete dialog's playlist checkbox on whenever the box it
 * watches becomes checked; unchecking changes nothing.
 */
package com.zaltatro.android.app.dialog;

import android.widget.CompoundButton;

class DeleteCheckListener implements CompoundButton.OnCheckedChangeListener {

    final DialogDelete dialog;

    DeleteCheckListener(final DialogDelete dialogDelete) {

        this.dialog = dialogDelete;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {

        if (isChecked) {
            this.dialog.playlistCheck.setChecked(true);
        }
    }
}
