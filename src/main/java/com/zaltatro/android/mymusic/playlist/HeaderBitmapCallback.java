/*
 * Applies a cover bitmap delivered by the image loader to the pull list's sliding header, reaching
 * the fragment through the handler's fragment field. A null bitmap is ignored, so the current
 * header background stays.
 */
package com.zaltatro.android.mymusic.playlist;

import android.graphics.Bitmap;

import com.zaltatro.android.common.widget.ImageCallback;

class HeaderBitmapCallback implements ImageCallback {
    final CloudMusicListHandler handler;

    HeaderBitmapCallback(CloudMusicListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onImageLoaded(Bitmap imageBitmap, String url) {
        if (imageBitmap != null) {
            handler.fragment.getPullListDelegate().getPullListView()
                    .setSlideHeaderBackground(imageBitmap);
        }
    }
}
