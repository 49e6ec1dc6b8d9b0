/*
 * Routes item clicks of a tab's list. When network use is disallowed it shows the offline dialog.
 * Otherwise it passes the click, with its raw list position, to the owner tab's onListItemClick,
 * where subclasses subtract header rows themselves.
 */
package com.zaltatro.android.netmusic.search;

import com.zaltatro.android.app.startup.PlayerBridge;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.android.app.AppConfig;
import com.zaltatro.android.common.popup.CommonUtils;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final BaseSearchTab owner;

    ListItemClickListener(BaseSearchTab searchtab) {
        owner = searchtab;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (!PlayerBridge.isNetworkAllowed())
            CommonUtils.showOfflineModeDialog(owner.fragment.getActivity());
        else
            owner.onListItemClick((ListView) adapterview, view, i, l);
    }
}
