/*
 * Handles a tap in the sex choice dialog. It marks the row, posts the choice to the save handler
 * as message 0, and asks the UI handler to close the dialog.
 */
package com.zaltatro.android.musiczone.edit;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class SexItemClickListener implements AdapterView.OnItemClickListener {

    final UserInfoEditFragment fragment;

    SexItemClickListener(UserInfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.sexDialog.setSelectedItem(position);

        // The list position becomes the sex code string; for example, position 1 becomes "1",
        // which UserInfoSaveHandler stores under sex.
        String sex = position + "";
        Message msg = new Message();
        msg.what = 0;
        msg.obj = sex;
        fragment.saveHandler.removeMessages(0);
        fragment.saveHandler.sendMessage(msg);

        // Message 6 on uiHandler dismisses the sex dialog.
        fragment.uiHandler.removeMessages(6);
        fragment.uiHandler.sendEmptyMessage(6);
    }
}
