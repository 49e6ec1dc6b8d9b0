/*
 * Confirm button of the city picker. It reads the chosen province and city and posts them as
 * message 1 to the fragment's save handler.
 */
package com.zaltatro.android.musiczone.edit;

import android.os.Message;
import android.view.View;

class LocationConfirmListener implements View.OnClickListener {

    final UserInfoEditFragment fragment;

    private final CityPickerDialog picker;

    LocationConfirmListener(UserInfoEditFragment fragment, CityPickerDialog picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        String[] city = picker.getSelectedCity();
        Message msg = new Message();
        msg.what = 1;
        msg.obj = city;

        // A pending location save is dropped, so only the latest choice is sent.
        fragment.saveHandler.removeMessages(1);
        fragment.saveHandler.sendMessage(msg);
    }
}
