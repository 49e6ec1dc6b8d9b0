/*
 * Uses a loaded image as the pull list's sliding header background, and ignores loads that return
 * no bitmap or have an empty url.
 */
package com.zaltatro.android.netmusic.bills;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.android.common.widget.ImageCallback;

class HeaderImageCallback implements ImageCallback {
    final AbstractNetSongPullListFragment fragment;

    HeaderImageCallback(AbstractNetSongPullListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        if(bitmap != null && !TextUtils.isEmpty(url)) {
            this.fragment.getPullListDelegate().getPullListView().setSlideHeaderBackground(bitmap);
        }

    }
}
