/*
 * Scroll callback for the city wheel. Nothing happens when a scroll starts; when it stops, the
 * dialog re-highlights the item that ended under the selector.
 */
package com.zaltatro.android.musiczone.edit;

import com.zaltatro.android.common.widget.wheel.WheelScrollListener;
import com.zaltatro.android.common.widget.wheel.WheelView;

class CityScrollListener implements WheelScrollListener {
    final CityPickerDialog dialog;

    CityScrollListener(CityPickerDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onScrollStarted(WheelView wheel) {
    }

    @Override
    public void onScrollFinished(WheelView wheel) {
        dialog.highlightSelected(wheel);
    }
}
