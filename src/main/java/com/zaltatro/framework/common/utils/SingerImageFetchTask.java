/*
 * Background half of a singer avatar lookup, started on its own thread by SingerImageLoader. run
 * asks the loader for the image URL, records it in the loader's shared imageCache and hands it to
 * the loader's load along with the target file path and the callback.
 */
package com.zaltatro.framework.common.utils;

import android.text.TextUtils;

import com.zaltatro.android.common.widget.ImageCallback;

class SingerImageFetchTask implements Runnable {

    private final String singerName;
    private final String imagePath;
    private final ImageCallback callback;

    final SingerImageLoader loader;

    SingerImageFetchTask(SingerImageLoader loader, String singerName, String imagePath, ImageCallback callback) {
        this.loader = loader;
        this.singerName = singerName;
        this.imagePath = imagePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        String imageURL = loader.getCachedBitmap(singerName);
        // A null or empty URL ends the task with nothing cached and load not called.
        if (!TextUtils.isEmpty(imageURL)) {
            this.loader.imageCache.put(singerName, imageURL);
            // Trimming right after the put evicts the oldest singer once the cache holds 10
            // entries.
            this.loader.imageCache.trimToSize();
            loader.load(imageURL, imagePath, callback);
        }
    }
}
