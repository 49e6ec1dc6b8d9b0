package com.zaltatro.android.app;

import android.support.v4.app.FragmentManager.FragmentContainer;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.tv.android.R;

/**
 * Resolves fragment container ids in order: the player card, then active layouts, then cached
 * layouts. The first match wins, and null means no layout holds the id.
 */
class FragmentContainerLookup implements FragmentContainer {
    final ViewPagerFrameworkActivity activity;

    FragmentContainerLookup(ViewPagerFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public View findViewById(int id) {
        if (id == R.id.player_card) {
            return activity.playerCard;
        }
        for (FrameLayout activeView : activity.activeLayouts) {
            View fragmentView = activeView.findViewById(id);
            if (fragmentView != null) {
                return fragmentView;
            }
        }
        for (FrameLayout cachedView : activity.cachedLayouts) {
            View fragmentView = cachedView.findViewById(id);
            if (fragmentView != null) {
                return fragmentView;
            }
        }
        return null;
    }
}
