/*
 * Keeps the letter index in step with the singer list as it scrolls. It takes a fixed label for
 * row 0, the header, and otherwise the sortKey of adapter item firstVisibleItem - 1. It selects
 * that label in the letter view when it differs from the last one, which it keeps in the
 * fragment's title. Nothing happens before the adapter exists, while the fragment is not resumed,
 * or when the adapter is empty.
 */
package com.zaltatro.android.netmusic.bills;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.zaltatro.framework.netmusic.bills.entity.SingerInfo;

class SingerListScrollListener implements AbsListView.OnScrollListener {

    final SingerListSortFragment fragment;
    SingerListScrollListener(SingerListSortFragment frag) {
        fragment = frag;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view,
            int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.singerAdapter == null) {
            return;
        }
        if (!fragment.resumed) {
            return;
        }
        if (fragment.singerAdapter.getCount() <= 0) {
            return;
        }
        String text = null;
        if (firstVisibleItem == 0) {
            text = "热";
        } else {
            SingerInfo info = (SingerInfo) fragment.singerAdapter
                    .getItem(firstVisibleItem - 1);
            if (info != null)
                text = info.sortKey;
        }
        if (!TextUtils.isEmpty(text)) {
            // Comparing with the stored title avoids selecting the same letter again on every
            // scroll event; a null or empty key leaves the title unchanged.
            if (!text.equals(fragment.title)) {
                fragment.letterListView.selectLetter(text);
            }
            fragment.title = text;
        }
    }

}
