/*
 * Runs the UI updates that SkinBackgroundFragment posts. Code 1 redraws the grid; code 2 shows a
 * message and then redraws the grid.
 */
package com.zaltatro.android.skin;

import android.os.Handler;
import android.os.Message;

class BackgroundHandler extends Handler {
    final SkinBackgroundFragment fragment;

    BackgroundHandler(SkinBackgroundFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 1:
                fragment.adapter.notifyDataSetChanged();
                break;
            case 2:
            	// For code 2 the message object must be an Integer string resource id, as
            	// onDownloadError sets it.
            	String text  = fragment.getString((Integer)msg.obj);
                fragment.showMessage(text);
                fragment.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

}
