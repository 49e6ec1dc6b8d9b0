/*
 * Callback handed to CallbackImageLoader for one visitor row. When onImageLoaded runs, it wraps
 * the bitmap in a BitmapDrawable using the adapter's context resources and sets it as the
 * background of the ImageView given at construction, just as getView does for cached images.
 */
package com.zaltatro.android.musiczone.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zaltatro.android.common.widget.ImageLoadCallback;

class VisitorImageTarget extends ImageLoadCallback {
    final RecentVisitorAdapter adapter;

    VisitorImageTarget(RecentVisitorAdapter recentVisitorAdapter, ImageView iv) {
        super(iv);
        this.adapter = recentVisitorAdapter;
    }

    @Override // com.zaltatro.android.common.widget.ImageLoadCallback
    public void onImageLoaded(Bitmap bw, String url) {
        ImageView iv = getImageView();
        iv.setBackgroundDrawable(new BitmapDrawable(this.adapter.context.getResources(), bw));
    }
}
