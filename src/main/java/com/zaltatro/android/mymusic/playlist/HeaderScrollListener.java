/*
 * On every scroll, watches the top edge of the last header row. Above one threshold it switches
 * the title bar between a visible, skin-coloured title and a translucent hidden one. Against a
 * second threshold it shows or hides the floating edit header bar. Each switch back requires the
 * top to be strictly past its threshold and the first adapter item to be at the top. Between those
 * states nothing changes, which keeps the bars from flickering.
 */
package com.zaltatro.android.mymusic.playlist;

import android.view.View;
import android.widget.AbsListView;

import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.tv.android.R;

class HeaderScrollListener implements AbsListView.OnScrollListener {
    final MyCloudMusicListFragment fragment;

    HeaderScrollListener(MyCloudMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // getChildAt counts visible rows only. This child is the last header row only while the
        // list starts at item 0, which is why both hide branches also require firstVisibleItem ==
        // 0.
        View v = view.getChildAt(fragment.getListDelegate().getListView()
                .getHeaderViewsCount() - 1);
        if (v != null) {
            int top = v.getTop();
            // Example: titleBarHeight 48 and bottomBarHeight 50 show the title once top < 98 and
            // hide it only when top > 98. At exactly 98 nothing changes.
            if (top < fragment.titleBarHeight + fragment.bottomBarHeight) {
                fragment.getTitleDelegate()
                        .setTitleBarBackground(SkinUtils.getColorResId(fragment.getBaseActivity()));
                fragment.getTitleDelegate()
                        .setTitleVisible(true);
            } else {
                if (top > fragment.titleBarHeight + fragment.bottomBarHeight
                        && firstVisibleItem == 0) {
                    fragment.getTitleDelegate()
                            .setTitleBarBackground(R.drawable.common_title_bar_translucent_bg);
                    fragment.getTitleDelegate()
                            .setTitleVisible(false);
                }
            }
            // While the update bar is visible, its height lowers the edit bar threshold. For
            // example, titleBarHeight 48 and update height 30 show the edit bar only once top <
            // 18.
            int h = 0;
            if (fragment.updateLayout != null
                    && fragment.updateLayout.getVisibility() == View.VISIBLE) {
                h = fragment.updateLayoutHeightValue;
            }
            if (top < fragment.titleBarHeight - h
                    && fragment.editHeaderBar.getVisibility() == View.GONE) {
                fragment.editHeaderBar.setVisibility(View.VISIBLE);
            } else {
                if (top > fragment.titleBarHeight - h
                        && fragment.editHeaderBar.getVisibility() == View.VISIBLE
                        && firstVisibleItem == 0) {
                    fragment.editHeaderBar.setVisibility(View.GONE);
                }
            }
        }
    }

}
