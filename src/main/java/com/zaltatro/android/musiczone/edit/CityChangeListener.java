/*
 * Change callback for the city wheel that only redraws the highlight on the item now under the
 * selector; unlike the province wheel, it loads nothing.
 */
package com.zaltatro.android.musiczone.edit;

import com.zaltatro.android.common.widget.wheel.WheelChangedListener;
import com.zaltatro.android.common.widget.wheel.WheelView;

class CityChangeListener implements WheelChangedListener {
    final CityPickerDialog dialog;

    CityChangeListener(CityPickerDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.highlightSelected(wheel);
    }
}
