/*
 * Runnable posted through the fragment's runOnUi. It puts the scaled bitmap into the singer view
 * and then recycles the original decoded bitmap.
 */
package com.zaltatro.android.audioidentify;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zaltatro.tv.android.R;

class SingerImageUpdater implements
        Runnable {
    final SingerImageCallback callback;
    private final Bitmap scaledBitmap;
    private final Bitmap originalBitmap;

    SingerImageUpdater(SingerImageCallback callback, Bitmap scaledBitmap, Bitmap originalBitmap) {
        this.callback = callback;
        this.scaledBitmap = scaledBitmap;
        this.originalBitmap = originalBitmap;
    }

    @Override
    public void run() {
        // A null scaled bitmap leaves the view unchanged, but the original bitmap is still
        // recycled unless it already has been.
        if (scaledBitmap != null) {
            ((ImageView) callback.fragment.findView(R.id.id_singer_view)).setImageBitmap(scaledBitmap);
        }
        if (!originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
    }
}
