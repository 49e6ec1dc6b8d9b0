/*
 * The pager's page count and page views come straight from the activity's activeLayouts list, so
 * that list and the pager have to change together. A view is added to the container only when it
 * has no parent and removed only when it has one. When the primary page changes, its fragment,
 * found by the view's id, takes menu visibility, the user-visible hint and focus from the one held
 * in currentFragment.
 */
package com.zaltatro.android.app;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager 适配器实现
 */
class FrameworkPagerAdapter extends PagerAdapter {
    final ViewPagerFrameworkActivity activity;

    FrameworkPagerAdapter(ViewPagerFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.activeLayouts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int flags) {
        View view = activity.activeLayouts.get(flags);
        // ViewGroup.addView throws for a child that already has a parent, so a page view still
        // attached is returned without being added again.
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int flags, Object view) {
        View pagerView = (View) view;
        if (pagerView != null && pagerView.getParent() != null) {
            container.removeView(pagerView);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int flags, Object view) {
        // The lookup uses the page view's id, so each view in activeLayouts must carry the id
        // findFragment maps to its fragment. Nothing changes while the same fragment stays
        // primary, and the old one is hidden before the new one is shown.
        Fragment mFragment = activity.findFragment(((View) view).getId());
        if (mFragment != activity.currentFragment) {
            if (activity.currentFragment != null) {
                activity.currentFragment.setMenuVisibility(false);
                activity.currentFragment.setUserVisibleHint(false);
            }
            if (mFragment != null) {
                mFragment.setMenuVisibility(true);
                mFragment.setUserVisibleHint(true);
                if (mFragment.getView() != null) {
                    mFragment.getView().requestFocus();
                }
            }
            activity.currentFragment = mFragment;
        }
    }

    /** 所有页面都视为已变化，刷新时重新绑定 */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
