/*
 * Two-wheel province and city picker built from a bundled JSON resource. The constructor parses
 * the resource into a province list and a map from each province name to its cities. It then binds
 * the province wheel and fills the city wheel for the third province. The province listeners call
 * loadCities to swap the city adapter, using the shared scrolling flag to wait until a drag ends.
 * getSelectedCity reads both wheels back as a province and city pair.
 */
package com.zaltatro.android.musiczone.edit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.dialog.BaseDialog;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.widget.wheel.ArrayWheelAdapter;
import com.zaltatro.android.common.widget.wheel.WheelView;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerDialog
        extends BaseDialog {

    protected TextView titleView = null;
    private Context context;


    WheelView provinceWheel;
    private WheelView cityWheel;
    /**
     * Province names in file order; the adapter's real index points into this list, and each entry
     * is a key of citiesByProvince.
     */
    ArrayList provinces;
    private HashMap citiesByProvince;

    /**
     * Set by ProvinceScrollListener while the province wheel is dragged, so ProvinceChangeListener
     * skips reloading cities for every item it passes.
     */
    boolean scrolling = false;
    private ArrayWheelAdapter provinceAdapter;
    private ArrayWheelAdapter cityAdapter;

    private final int visibleItemCount = 5;


    public CityPickerDialog(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
        setContentView(R.layout.music_zone_cities_modify);

        // Order matters: the wheels must exist and the data must be loaded before initAdapters
        // binds them.
        initViews();
        initData();
        initAdapters();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.common_dialog_title_text);
        titleView.setText("选择省市");

        provinceWheel = (WheelView) findViewById(R.id.province_list);
        cityWheel = (WheelView) findViewById(R.id.city_list);

        provinceWheel.setVisibleItems(visibleItemCount);

        provinceWheel.addChangedListener(new ProvinceChangeListener(this));
        provinceWheel.addScrollListener(new ProvinceScrollListener(this));
        cityWheel.addChangedListener(new CityChangeListener(this));
        cityWheel.addScrollListener(new CityScrollListener(this));
    }

    void highlightSelected(WheelView view) {
        ArrayWheelAdapter adapter = (ArrayWheelAdapter) view.getViewAdapter();
        // The wheel position is mapped through getRealIndex before it is marked selected, and then
        // the wheel is redrawn so the highlight moves.
        adapter.setSelectedIndex(adapter.getRealIndex(view.getCurrentItem()));
        view.invalidateWheel(false);
    }

    private void initData() {
        provinces = new ArrayList();
        citiesByProvince = new HashMap();

        loadCityData();
    }

    private void initAdapters() {
        provinceAdapter = new ArrayWheelAdapter(getContext(), provinces);
        // Index 2 is the starting province, so the resource must list at least three provinces or
        // get(2) throws.
        provinceAdapter.setSelectedIndex(2);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setCurrentItem(2);

        loadCities((String) provinces.get(2));
    }

    private void loadCityData() {
        // Expected shape: an array of objects, each with a province string and a city array of
        // strings.
        String rawCityData = CommonUtils.readRawResource(context, R.raw.cities, "UTF-8");
        try {
            JSONArray array = new JSONArray(rawCityData);
            for (int i = 0; i < array.length(); i++) {
                JSONObject provinceObj = array.getJSONObject(i);
                String provinceName = provinceObj.getString("province");
                provinces.add(provinceName);
                JSONArray cities = provinceObj.getJSONArray("city");

                ArrayList cityList = new ArrayList();
                for (int j = 0; j < cities.length(); j++) {
                    cityList.add(cities.getString(j));
                }
                citiesByProvince.put(provinceName, cityList);
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * okCallback is a field inherited from BaseDialog; this only stores the listener.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.okCallback = confirmListener;
    }

    void loadCities(String province) {
        // A new adapter is built for each province; a province absent from the map passes a null
        // list.
        cityAdapter = new ArrayWheelAdapter(getContext(), (ArrayList) citiesByProvince.get(province));
        cityAdapter.setTextSize(18);
        cityAdapter.setSelectedIndex(0);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);
    }

    public String[] getSelectedCity() {
        String[] city = new String[2];
        String province = (String) provinces.get(provinceAdapter.getRealIndex(provinceWheel.getCurrentItem()));
        ArrayList cities = (ArrayList) citiesByProvince.get(province);
        // Both wheel positions go through getRealIndex, and the city is looked up in the current
        // province's list; for example, province index 2 with city item 0 gives that province's
        // first city.
        String selectedCity = (String) cities.get(cityAdapter.getRealIndex(cityWheel.getCurrentItem()));

        city[0] = province;
        city[1] = selectedCity;
        return city;
    }
}
