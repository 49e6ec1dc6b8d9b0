/*
 * On message 0 (refresh finished), tells the adapter its data changed, if an adapter exists, and
 * then shows the content view. Other message codes do nothing.
 */
package com.zaltatro.android.musiczone;

import android.os.Handler;
import android.os.Message;

/**
 * 主线程的Handler
 */
class FavUserHandler extends Handler {
    final CloudPlayListFavUserFragment fragment;

    FavUserHandler(CloudPlayListFavUserFragment cloudPlayListFavUserFragment) {
        this.fragment = cloudPlayListFavUserFragment;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 刷新完成
                // FavUserLoadHandler posts this even after an empty page, so the content view is
                // shown either way.
                if(fragment.adapter!=null) fragment.adapter.notifyDataSetChanged();
                fragment.showContent();
                break;
        }
    }
}
