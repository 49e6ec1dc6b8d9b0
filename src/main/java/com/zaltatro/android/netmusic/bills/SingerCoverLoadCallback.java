/*
 * Image-load callback that puts the loaded singer cover into the header image view and sets the
 * fragment's imageLoaded flag.
 */
package com.zaltatro.android.netmusic.bills;

import android.graphics.Bitmap;

import com.zaltatro.android.common.widget.ImageCallback;

class SingerCoverLoadCallback implements ImageCallback {

    final SingerDetailFragment fragment;

    SingerCoverLoadCallback(final SingerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(final Bitmap bitmap, final String imageName) {
        fragment.imageLoaded = true;
        fragment.headImage.setImageBitmap(bitmap);
    }

}
