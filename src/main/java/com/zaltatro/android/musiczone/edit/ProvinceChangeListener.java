/*
 * Province wheel change callback. It always refreshes the highlight, but reloads the city wheel
 * only when no drag is under way. This way a drag does not rebuild the city list for every
 * province it passes; ProvinceScrollListener loads the cities once the drag stops.
 */
package com.zaltatro.android.musiczone.edit;

import com.zaltatro.android.common.widget.wheel.WheelChangedListener;
import com.zaltatro.android.common.widget.wheel.ArrayWheelAdapter;
import com.zaltatro.android.common.widget.wheel.WheelView;

class ProvinceChangeListener implements WheelChangedListener {

    final CityPickerDialog dialog;

    ProvinceChangeListener(CityPickerDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.highlightSelected(wheel);
        if (!dialog.scrolling) {
            dialog.loadCities((String) dialog.provinces.get(((ArrayWheelAdapter) wheel.getViewAdapter()).getRealIndex(newValue)));
        }
    }
}
