/*
 * Passes the query from a title click to the fragment's setKeyword and does nothing else.
 */
package com.zaltatro.android.netmusic.search;

import com.zaltatro.android.netmusic.search.widget.TitleClickListener;

class SearchQueryListener implements TitleClickListener {

    final SearchMainFragment fragment;

    SearchQueryListener(SearchMainFragment searchMainFragment) {
        this.fragment = searchMainFragment;
    }

    @Override
    public void onTitleClick(String query) {
        fragment.setKeyword(query);
    }
}
