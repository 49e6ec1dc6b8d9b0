/*
 * Forwards a selection from the download manager list to a download: it looks up the MV at the
 * chosen index in the fragment's adapter, reports a click of type 8, then hands that MV to the
 * fragment's downloadMv.
 */
package com.zaltatro.android.mv;

import com.zaltatro.android.common.entity.MV;
import com.zaltatro.android.common.widget.OnPageIndexListener;
import com.zaltatro.framework.statistics.report.ClickEvent;

class DownloadManagerItemClickListener implements OnPageIndexListener {

    final MVDownloadManagerFragment fragment;

    DownloadManagerItemClickListener(MVDownloadManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int index) {
        MV curMV = (MV) fragment.adapter.getItem(index);
        ClickEvent.reportMvTypeClick(8, fragment.getBaseActivity());

        fragment.downloadMv(curMV);
    }
}
