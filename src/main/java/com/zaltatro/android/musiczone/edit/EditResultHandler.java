/*
 * Main-thread handler that reports the outcome of a nickname or signature save, worded with the
 * fragment's fieldName.
 */
package com.zaltatro.android.musiczone.edit;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class EditResultHandler extends Handler {

    final UserInfoBaseinfoEditFragment fragment;

    /**
     * The no-argument super() binds the handler to the looper of the thread that creates it.
     */
    protected EditResultHandler(UserInfoBaseinfoEditFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                Toast.makeText(fragment.getBaseActivity(), fragment.fieldName + "成功", Toast.LENGTH_SHORT).show();
                // On success the screen closes 500 ms later, through message 2 on the fragment's
                // resultHandler, so the toast is seen first.
                fragment.resultHandler.sendEmptyMessageDelayed(2, 500);
                break;
            case 1:
                Toast.makeText(fragment.getBaseActivity(), "修改" + fragment.fieldName + "失败", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                fragment.finishFragment();
                break;
            case 3:
                Toast.makeText(fragment.getBaseActivity(), "修改" + fragment.fieldName + "失败,输入的" + fragment.fieldName + "与现有相同！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
