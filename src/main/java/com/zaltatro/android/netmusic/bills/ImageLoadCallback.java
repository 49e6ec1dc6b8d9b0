/*
 * Fills an image view when an image load finishes, using a path fixed when the callback is built.
 */
package com.zaltatro.android.netmusic.bills;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zaltatro.android.common.widget.ImageCallback;
import com.zaltatro.framework.common.utils.BitmapUtils;

class ImageLoadCallback implements ImageCallback {
    final AbstractNetSongPullListFragment fragment;
    private final String imageUrl;
    private final ImageView imageView;

    ImageLoadCallback(AbstractNetSongPullListFragment fragment, String imageUrl, ImageView iv) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
        this.imageView = iv;
    }

    @Override
    public void onImageLoaded(Bitmap loaded, String url) {
        // The delivered bitmap only signals success. The view shows what BitmapUtils.decodeFile
        // returns for the stored imageUrl, and nothing is set when the load returns null.
        if(loaded != null) {
            Bitmap bitmap = BitmapUtils.decodeFile(this.imageUrl);
            this.imageView.setImageBitmap(bitmap);
        }

    }
}
