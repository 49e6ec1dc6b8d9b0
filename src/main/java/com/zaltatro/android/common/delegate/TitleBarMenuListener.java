/*
 * Sends item clicks from the title bar's popup menu to the owning delegate's MenuCallback.
 */
package com.zaltatro.android.common.delegate;

import android.view.MenuItem;

import com.zaltatro.android.common.widget.OnTitleMenuItemClickListener;

/** 转发弹出菜单的点击事件到回调。 */
class TitleBarMenuListener implements OnTitleMenuItemClickListener {

    final TitleBarDelegate owner;

    TitleBarMenuListener(TitleBarDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(MenuItem item) {
        // The callback is read per click, so a null or later-replaced callback is respected.
        if (owner.menuCallback != null) {
            owner.menuCallback.onMenuItemSelected(item);
        }
    }
}
