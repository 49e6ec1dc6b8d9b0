/*
 * Selects the owner tab when its sub-tab view is clicked, which deselects the other tabs and may
 * start the first search.
 */
package com.zaltatro.android.netmusic.search;

import android.view.View;

class SubTabClickListener implements View.OnClickListener {
    final BaseSearchTab owner;

    SubTabClickListener(BaseSearchTab searchtab) {
        owner = searchtab;
    }

    @Override
    public void onClick(View view) {
        owner.setSelected(true);
    }
}
