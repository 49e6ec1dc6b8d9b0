/*
 * Shows scan settings as a list with one header row and one item. The header checkbox starts from
 * AppStateSettings.isFilterTime, and ScanSettingToggleListener handles clicks on it. The single
 * list item uses the scan_filter_flders text and is served by ScanSettingAdapter, with clicks
 * going to ScanSettingItemClickListener.
 */
package com.zaltatro.android.scan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.List;

public class ScanSettingFragment extends DelegateActivity {
    View headerView;
    ListEventListener delegate = new ScanSettingItemClickListener(this);
    private ScanSettingAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.scan_setting_activity);
        initMiniLyric();
        setupDelegates();
        List items = new ArrayList();
        // The list holds exactly one entry, created with the value 1.
        items.add(new ScanSettingItem(this, getResources().getString(R.string.scan_filter_flders), 1));
        adapter = new ScanSettingAdapter(this,this, items);
        headerView = getLayoutInflater().inflate(R.layout.scan_setting_item, null);
        getTitleDelegate().setTitle(R.string.title_scan_setting);
        getTitleDelegate().setMenuVisible(false);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        getListDelegate().getListView().addHeaderView(headerView);
        CheckBox cbox = (CheckBox) headerView.findViewById(R.id.scan_folder_checkbox);
        // The checkbox is set from the stored value before its click listener is attached.
        cbox.setChecked(AppStateSettings.getInstance().isFilterTime());
        cbox.setOnClickListener(new ScanSettingToggleListener(this, cbox));
        getListDelegate().setAdapter(adapter);
    }

    public void initMiniLyric() {
        // No menu callback is attached; only the list delegate is set up before setupDelegates.
        attachPageDelegate((MenuCallback)null);
        initListDelegate(delegate);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
