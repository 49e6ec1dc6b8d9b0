package com.zaltatro.android.app;

import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.tv.android.R;

/**
 * Resolves fragment container ids in order: the player card, then active layouts, then cached
 * layouts. The first match wins, and null means no layout holds the id. support-v4 r7 has no
 * FragmentContainer hook: ViewPagerFrameworkActivity.findViewById asks this lookup, since the
 * FragmentManager finds a fragment's container through the activity's findViewById.
 */
class FrameworkFragmentContainer {
    final ViewPagerFrameworkActivity activity;

    FrameworkFragmentContainer(ViewPagerFrameworkActivity activity) {
        this.activity = activity;
    }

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
