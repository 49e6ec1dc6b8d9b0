/*
 * For any message, shows the stored singer bitmap on the cover image and starts the fade-in
 * animation.
 */
package com.zaltatro.android.netmusic.bills;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class SingerInfoImageHandler extends Handler {
    final SingerInfoDetailFragment fragment;
    SingerInfoImageHandler(SingerInfoDetailFragment frag) {
        fragment = frag;
    }

    @Override
    public void handleMessage(Message msg) {
        // Reads the bitmap that the download callback stored, so bitmapRef must already be set
        // when this message arrives.
        fragment.coverImage.setImageBitmap((Bitmap) fragment.bitmapRef.get());
        fragment.coverImage.startAnimation(fragment.fadeInAnimation);
    }
}
