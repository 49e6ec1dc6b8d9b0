/*
 * Reacts to a tap in the search history list. The row whose tag equals the clear-history string
 * clears the history, and any other row starts a search.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.tv.android.R;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final SearchMainFragment fragment;

    HistoryItemClickListener(SearchMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A null row view is ignored, so nothing is cleared or searched.
        if (view == null) {
            return;
        }
        String key = (String) view.getTag();
        if (key != null
                && key.equals(fragment.getBaseActivity().getResources()
                .getString(R.string.search_result_clear_history))) {
            //清除历史纪录
            fragment.clearSearch();
        } else {
            // tabIndex is set before doSearch because the tab classes copy fragment.tabIndex into
            // the count of their statistics event.
            fragment.tabIndex = 2;
            fragment.doSearch();
        }
    }
}
