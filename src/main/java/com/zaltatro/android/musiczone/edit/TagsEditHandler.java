/*
 * Main-thread handler for the tag save result. On 0 it shows success and posts 2 to the fragment's
 * uiHandler after 500 ms; on 1 it shows failure; on 2 it closes the fragment.
 */
package com.zaltatro.android.musiczone.edit;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TagsEditHandler extends Handler {

    final UserInfoTagsEditFragment fragment;

    TagsEditHandler(UserInfoTagsEditFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(fragment.getBaseActivity(), "修改标签成功", Toast.LENGTH_SHORT).show();
                fragment.uiHandler.sendEmptyMessageDelayed(2, 500);
                break;
            case 1:
                Toast.makeText(fragment.getBaseActivity(), "修改标签失败", Toast.LENGTH_SHORT).show();
                break;

            case 2:
                fragment.finishFragment();
                break;
        }

    }
}
