package com.zaltatro.android.netmusic.bills;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final AbsNetSongListFragment fragment;

    ActionClickListener(AbsNetSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Does nothing while the fragment has no edit mode delegate.
        if(this.fragment.getEditModeDelegate() != null) {
            this.fragment.getEditModeDelegate().exitEditMode();
        }

    }
}
