/*
 * Play button handler for one grid position: looks up that category, asks the adapter's requester
 * to play its id, then reports the click with the category name and the adapter's source.
 */
package com.zaltatro.android.netmusic.bills.classfication;

import android.view.View;

import com.zaltatro.android.netmusic.bills.classfication.entity.CategoryInfo;
import com.zaltatro.framework.statistics.report.ClickStatReport;

class PlayClickListener implements View.OnClickListener {
    final BillsClassficationAdapter adapter;
    private final int position;
     
    PlayClickListener(BillsClassficationAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        CategoryInfo m = (CategoryInfo)adapter.getItem(position);
        adapter.playManager.requestPlay(v, m.getId(), -1, 6);
        ClickStatReport.reportBillClassPlay(m.getName(), adapter.source);
    }
}
