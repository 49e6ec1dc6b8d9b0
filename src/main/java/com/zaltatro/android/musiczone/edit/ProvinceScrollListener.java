/*
 * Brackets a province-wheel scroll with the dialog's scrolling flag and loads the cities once the
 * scroll ends.
 */
package com.zaltatro.android.musiczone.edit;

import com.zaltatro.android.common.widget.wheel.WheelScrollListener;
import com.zaltatro.android.common.widget.wheel.ArrayWheelAdapter;
import com.zaltatro.android.common.widget.wheel.WheelView;

class ProvinceScrollListener implements WheelScrollListener {

    final CityPickerDialog dialog;


    ProvinceScrollListener(CityPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStarted(WheelView wheel) {
        dialog.scrolling = true;
    }

    @Override
    public void onScrollFinished(WheelView wheel) {
        // The flag is cleared first, so later change events reload again; the city list is then
        // rebuilt once for the province the wheel stopped on.
        dialog.scrolling = false;
        dialog.highlightSelected(wheel);
        dialog.loadCities((String) dialog.provinces.get(((ArrayWheelAdapter) wheel.getViewAdapter()).getRealIndex(dialog.provinceWheel.getCurrentItem())));
    }
}
