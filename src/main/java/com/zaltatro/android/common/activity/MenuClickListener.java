/*
 * Click listener for the title-bar menu button. While the activity's menu is non-null, it lets the
 * activity clear the menu and stops if the menu is then empty. Otherwise it rebuilds titleAdapter
 * with one PopupMenuItem per menu item, in menu order, and shows it anchored to the clicked view.
 */
package com.zaltatro.android.common.activity;

import android.view.View;

import com.zaltatro.android.common.widget.PopupMenuItem;

class MenuClickListener implements View.OnClickListener {
    final BaseCommonTitleCloseBarPreferenceActivity activity;
    MenuClickListener(BaseCommonTitleCloseBarPreferenceActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        if(activity.menu != null) {
            activity.clearMenu(activity.menu);
            if(activity.menu.size() <= 0) return;
            int count = activity.menu.size();
            activity.titleAdapter.clearItems();
            for(int i = 0; i < count; i++) {
                activity.titleAdapter.addItem(new PopupMenuItem(activity.menu.getItem(i)));
            }
            activity.titleAdapter.show(v);
        }
    }
}
