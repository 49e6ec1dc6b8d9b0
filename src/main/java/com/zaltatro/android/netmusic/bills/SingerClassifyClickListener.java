/*
 * Click handler that logs a click statistic and opens the singer info dialog with the singer's
 * name, intro, image URL and image path. The fragment's pendingRefresh flag blocks a second
 * dialog: it is set here and cleared by ClassifyDismissListener when the dialog closes.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.bills.classfication.BillsInfoDialog;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;

class SingerClassifyClickListener implements View.OnClickListener {

    final SingerDetailFragment fragment;

    SingerClassifyClickListener(final SingerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // The click is skipped while a dialog is pending, before singer info is loaded, or when no
        // network is available.
        if (!fragment.pendingRefresh && fragment.singerInfo != null && CommonUtils.isNetworkAvailable(fragment.getBaseActivity())) {
            BackgroundServiceManager.addStatistic(new ClickEvent(fragment.getBaseActivity(),
                    StatisticsEvent.CLICK_SINGER_DETAIL.setPage(fragment.statTag)));
            fragment.pendingRefresh = true;
            final Bundle bundle = new Bundle();
            bundle.putString("singer", fragment.singerInfo.name);
            bundle.putString("description", fragment.singerInfo.intro);
            bundle.putString("imageurl", fragment.singerInfo.imageUrl);
            bundle.putString("path", fragment.imagePath);
            bundle.putInt("type", BillsInfoDialog.TYPE_SINGER);

            final BillsInfoDialog billsDialog = new BillsInfoDialog(fragment, bundle, fragment.getFullSourceTag());
            // The dismiss listener is attached before show so that closing the dialog resets
            // pendingRefresh; without it, later clicks would stay blocked.
            billsDialog.setOnDismissListener(new ClassifyDismissListener(this));
            billsDialog.show();
        }

    }

}
