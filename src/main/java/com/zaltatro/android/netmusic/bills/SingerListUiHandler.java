/*
 * Applies the singer category result to the list screen on the thread of its default looper. Code
 * -1 shows the refresh view and reports statistic 0. Code 0 builds the hot-singer header and the
 * sorted list, fills the letter bar and reports statistic 1. It holds the fragment weakly and
 * drops messages once the fragment is gone or its view is not created.
 */
package com.zaltatro.android.netmusic.bills;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.zaltatro.framework.netmusic.bills.remote.SingerCategoryResult;
import com.zaltatro.tv.android.R;

import java.lang.ref.WeakReference;

class SingerListUiHandler extends Handler {

    private final WeakReference fragmentRef;

    public SingerListUiHandler(SingerListSortFragment frag) {
        fragmentRef = new WeakReference(frag);
    }

    @Override
    public void handleMessage(Message msg) {
        final SingerListSortFragment fragment = (SingerListSortFragment) fragmentRef
                .get();
        if (fragment == null || !fragment.isViewCreated()) {
            return;
        }
        switch (msg.what) {
        case -1:
            fragment.showRefresh();
            fragment.reportStatistics(0);
            break;
        case 0:
            SingerCategoryResult result = (SingerCategoryResult) msg.obj;
            // The header view is inflated only once and kept in rootView2, so a later result
            // reuses the same view.
            if (fragment.rootView2 == null) {
                fragment.rootView2 = LayoutInflater.from(fragment.getBaseActivity()).inflate(
                        R.layout.singer_sort_listview_head, null);
            }
            fragment.sectionAdapter.addItems(result.showTypes);
            GridView sectionView = (GridView) fragment.rootView2.findViewById(R.id.heat_singer_gridview);
            sectionView.setAdapter(fragment.sectionAdapter);
            // The grid's click listener reads singers from the same section adapter that is set on
            // the grid here.
            sectionView
                    .setOnItemClickListener(new SingerHeatGridClickListener(this, fragment));
            // The header is added before setAdapter, so the list puts one header row in front of
            // the singer adapter. That row is why the click and scroll listeners map list position
            // p to adapter item p - 1.
            fragment.getListDelegate().getListView()
                    .addHeaderView(fragment.rootView2);
            fragment.getListDelegate().getListView()
                    .setAdapter(fragment.singerAdapter);
            fragment.getListDelegate().setupListView();
            // The letter bar receives the category names and is laid out again so that the new
            // letters are measured.
            fragment.letterListView.setLetters(result.categoryNames);
            fragment.letterListView.requestLayout();
            // The data is set on the adapter before notifyDataSetChanged, so the first redraw
            // already shows the new singers.
            fragment.singerAdapter.setData(result);
            fragment.reportStatistics(1);
            fragment.singerAdapter.notifyDataSetChanged();
            fragment.showList();
            break;
        default:
            break;
        }

    }

}
