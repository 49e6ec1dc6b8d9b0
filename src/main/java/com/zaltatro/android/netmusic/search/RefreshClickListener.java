/*
 * Refresh button handler: shows the tab's loading bar, then starts a new search through
 * resetAndSearch, which sets tabIndex to 1.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BaseSearchTab owner;

    RefreshClickListener(BaseSearchTab searchtab) {
        owner = searchtab;
    }

    @Override
    public void onClick(View view) {
        owner.showLoading();
        owner.resetAndSearch();
    }
}
