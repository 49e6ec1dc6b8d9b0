/*
 * Shows a loaded header image on a RadioSongListFragment. When the bitmap is non-null, the second
 * argument is non-empty, and the fragment's header view and fade-in animation both exist, the
 * bitmap is set. It then fades in over 1000 ms; otherwise the call does nothing.
 */
package com.zaltatro.android.netmusic.radio;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.android.common.widget.ImageCallback;

class RadioBitmapListener implements ImageCallback {
    final RadioSongListFragment fragment;

    RadioBitmapListener(RadioSongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String layout) {
        if (bitmap != null && !TextUtils.isEmpty(layout) && this.fragment.headImageView != null && this.fragment.fadeInAnimation != null) {
            this.fragment.headImageView.setImageBitmap(bitmap);
            this.fragment.fadeInAnimation.setDuration(1000L);
            this.fragment.headImageView.startAnimation(this.fragment.fadeInAnimation);
        }
    }
}
