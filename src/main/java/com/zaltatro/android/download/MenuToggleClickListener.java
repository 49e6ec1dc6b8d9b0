/*
 * Opens or closes a row's popup menu from its toggle button, reading the row position from the
 * button's tag.
 */
package com.zaltatro.android.download;

import android.view.View;

import com.zaltatro.framework.common.utils.LogUtil;

class MenuToggleClickListener implements View.OnClickListener {

    final DownloadListAdapter adapter;

    MenuToggleClickListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Any failure, such as a tag that is not an Integer, is logged and ignored rather than
        // thrown to the click dispatcher.
        if (adapter.menu != null && adapter.menu.size() >= 1 && view.getTag() != null) {
            try {
                int position = (Integer) view.getTag();
                adapter.toggleMenu(position);
            } catch (Exception e) {
                LogUtil.logError("test", "下载管理适配器出现异常---" + e.getMessage());
            }
        }
    }
}
