/*
 * Click handler that toggles select-all through the owning song list fragment's edit-mode
 * delegate.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

class BarClickListener implements View.OnClickListener {

    final AbstractNetSongPullListFragment fragment;

    BarClickListener(final AbstractNetSongPullListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // A null delegate means edit mode is not set up, so the click does nothing.
        if (fragment.getEditModeDelegate() != null) {
            fragment.getEditModeDelegate().toggleSelectAll();
        }
    }

}
