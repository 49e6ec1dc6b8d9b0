/*
 * Save button for the tags screen. With no network it shows a message. Otherwise it lets the
 * fragment gather the selected tags and then posts message 1 to the save handler.
 */
package com.zaltatro.android.musiczone.edit;

import android.view.View;

import com.zaltatro.android.common.delegate.OnOkClickListener;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class TagsSaveClickListener implements OnOkClickListener {

    final UserInfoTagsEditFragment fragment;

    TagsSaveClickListener(UserInfoTagsEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //判断是否有无网络,如果没有，则弹出toast提示
        if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
            fragment.showMessageById(R.string.no_network);
        } else {
            // When collectSelectedTags returns true, the grid is emptied and redrawn; the save is
            // posted either way.
            if (fragment.collectSelectedTags()) {
                fragment.tagsAdapter.clearTags();
                fragment.tagsAdapter.notifyDataSetChanged();
            }

            //开始更新
            fragment.saveHandler.removeMessages(1);
            fragment.saveHandler.sendEmptyMessage(1);
        }
    }

}
