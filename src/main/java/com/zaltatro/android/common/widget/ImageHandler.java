/*
 * Runs on the loader's handler thread and passes each delivered bitmap to the callback registered
 * for its URL.
 */
package com.zaltatro.android.common.widget;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
    final CallbackImageLoader owner;

    ImageHandler(CallbackImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        //obj为他的私有数据
        Bitmap bitmap = message.obj == null ? null : (Bitmap) message.obj;
        // The "imageurl" key matches the one LoadTask.deliver writes.
        String imgUrl = message.getData().getString("imageurl");
        ImageCallback imgCb = this.owner.callbacks.get(imgUrl);
        if (imgCb != null) {
            imgCb.onImageLoaded(bitmap, imgUrl);
        }
        // Removed even when no callback was found, so a later load() for this URL can start a new
        // task.
        this.owner.callbacks.remove(imgUrl);
    }
}
