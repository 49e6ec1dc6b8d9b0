/*
 * Save-button handler for the nickname or signature screen. With no network it shows a message.
 * Otherwise it posts message 1 to the fragment's save handler, which does the update; a nickname
 * must first pass validation.
 */
package com.zaltatro.android.musiczone.edit;

import android.view.View;

import com.zaltatro.android.common.delegate.OnOkClickListener;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

//点击保存按钮的监听
class BaseinfoSaveClickListener implements OnOkClickListener {

    final UserInfoBaseinfoEditFragment fragment;

    BaseinfoSaveClickListener(UserInfoBaseinfoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //判断是否有无网络,如果没有，则弹出toast提示
        if (!CommonUtils.isNetworkAvailable(fragment.getAppContext())) {
            fragment.showMessageById(R.string.no_network);
        } else {
            // editType 0 is the nickname and must pass checkNickname; any other type is posted
            // without a check here.
            if (fragment.editType == 0) {
                String nickname = fragment.nicknameEdit.getText().toString();
                if (fragment.checkNickname(nickname)) {
                    // Removing a pending message 1 before sending keeps repeated taps from
                    // queueing more than one save.
                    fragment.saveHandler.removeMessages(1);
                    fragment.saveHandler.sendEmptyMessage(1);
                }
            } else {
                //开始更新
                fragment.saveHandler.removeMessages(1);
                fragment.saveHandler.sendEmptyMessage(1);
            }
        }
    }
}
