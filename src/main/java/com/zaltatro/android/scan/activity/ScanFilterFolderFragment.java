/*
 * Shows a checkable list of folder paths and saves the checked ones as the scan filter setting.
 * The list comes from the group names returned by MediaQuery.findDuplicateFiles, sorted with
 * FilterFolderNameComparator. The paths from CommonUtils.getExcludedFolders are checked before the
 * list is shown. saveFilterFolders reads the adapter's selection, joins it with colons and stores
 * it through AppStateSettings.setFilterPaths.
 */
package com.zaltatro.android.scan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.entity.NamedGroup;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.scan.adapter.ScanFolderAdapter;
import com.zaltatro.framework.database.util.MediaQuery;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ScanFilterFolderFragment extends DelegateActivity {
    ScanFolderAdapter folderAdapter ;
    /**
     * These listeners are built during construction, before onCreate runs, so they already exist
     * when initMiniLyric and the adapter need them.
     */
    private View.OnClickListener folderClickListener = new FilterFolderCheckListener(this);
    MenuCallback menuDelegate = new FilterFolderMenuCallback(this);
    ListEventListener delegate = new FilterFolderItemClickListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_folder_filter_layout);
        initMiniLyric();
        setupDelegates();
        getTitleDelegate().setBackVisible(false);
        // Each entry is a group name used as a path string for the adapter rows.
        ArrayList paths = initToast();
        Collections.sort(paths, new FilterFolderNameComparator(this));
        folderAdapter = new ScanFolderAdapter(this, paths, folderClickListener);
        // Pre-checks each saved path; addPath ignores null or empty strings, so an empty saved
        // entry adds nothing.
        Iterator selectedPathIterator = CommonUtils.getExcludedFolders(this).iterator();
        while(selectedPathIterator.hasNext()) {
            folderAdapter.addPath((String)selectedPathIterator.next());
        }
        getTitleDelegate().setTitle(R.string.title_scan_filter);
        getTitleDelegate().setMenuVisible(false);
        getListDelegate().setAdapter(folderAdapter);
        findViewById(R.id.btn_finish_filder_folder).setOnClickListener(new FilterFolderDoneListener(this));
    }
    public void initMiniLyric() {
        // The menu callback and list delegate are attached here, and onCreate calls setupDelegates
        // only after this method returns.
        attachPageDelegate(menuDelegate);
        initListDelegate(delegate);
    }
    private ArrayList initToast() {
        ArrayList list = MediaQuery.findDuplicateFiles(this);
        // The list is presized to the number of groups, because each group adds exactly one name.
        ArrayList paths = new ArrayList(list.size());
        Iterator it = list.iterator();
        while(it.hasNext()) {
            NamedGroup group = (NamedGroup)it.next();
            paths.add(group.getGroupName());
        }
        return paths;
    }

    /**
     * Example: a selection of "/a" and "/b" builds "/a:/b:", and deleteCharAt removes the last
     * colon to give "/a:/b". The size check keeps deleteCharAt from running on an empty builder,
     * which would throw. An empty selection stores "".
     */
    final void saveFilterFolders() {
        ArrayList selectedPaths = folderAdapter.getSelectedPaths();
        StringBuilder paths = new StringBuilder();
        if(selectedPaths.size() > 0) {
            Iterator it = selectedPaths.iterator();
            while(it.hasNext()) {
                String path = (String)it.next();
                paths.append(path);
                paths.append(":");
            }
            paths.deleteCharAt(paths.length() - 1);
        }
        AppStateSettings.getInstance().setFilterPaths(paths.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the menu key, so the base class never handles it.
        if(keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
