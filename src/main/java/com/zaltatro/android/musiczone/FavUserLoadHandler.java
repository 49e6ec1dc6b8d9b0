/*
 * Fetches one page of users on the given looper. Message 0 calls ZoneCommentProtocol.fetchPage
 * with the fragment's user id, list id, the list view's current page and page size, and the list
 * source. A non-empty result updates totalCount and is appended to items. Message 0 then always
 * goes to the fragment's handler, which refreshes the UI.
 */
package com.zaltatro.android.musiczone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.musiczone.protocol.ZoneCommentProtocol;
import com.zaltatro.android.musiczone.protocol.ZoneResult;

/**
 * 子线程的Handler
 */
class  FavUserLoadHandler extends Handler {
    final CloudPlayListFavUserFragment fragment;

    public FavUserLoadHandler(CloudPlayListFavUserFragment cloudPlayListFavUserFrag, Looper looper) {
        super(looper);
        this.fragment = cloudPlayListFavUserFrag;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 取数据
                ZoneCommentProtocol protocol = new ZoneCommentProtocol();
                ZoneResult result = protocol.fetchPage( fragment.userId,fragment.listId, fragment.listView.getPage(), fragment.listView.getPagezie(),fragment.listSource);
                // A null, listless or empty result leaves both totalCount and items unchanged, so
                // the previous total stays in place.
                if (result != null && result.list != null && result.list.size() > 0) {
                    fragment.totalCount = result.count;
                    // Pages are appended, never replaced, so items must be cleared before a reload
                    // from the first page.
                    fragment.items.addAll(result.list); 
                } 
                fragment.handler.sendEmptyMessage(0);
                break; 
        }
    }
}
