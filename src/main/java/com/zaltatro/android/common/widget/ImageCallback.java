/*
 * Receives a bitmap loaded for a URL, delivered through ImageHandler.
 */
package com.zaltatro.android.common.widget;

import android.graphics.Bitmap;

public abstract interface ImageCallback {
    public abstract void onImageLoaded(Bitmap bitmap, String url);
}
