/*
 * Receives avatar download results for the singer info fragment. On success with a path, it
 * decodes the file, stores the bitmap in the fragment through a weak reference and sends message 1
 * to the fragment's UI handler. Prepare and failure do nothing.
 */
package com.zaltatro.android.netmusic.bills;

import android.graphics.Bitmap;

import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.avatar2.AvatarDownloadListener;

import java.lang.ref.WeakReference;

class SingerInfoImageCallback implements AvatarDownloadListener {
        final SingerInfoDetailFragment fragment;
        SingerInfoImageCallback(SingerInfoDetailFragment frag) {
            fragment = frag;
        }

        @Override
        public void onPrepare(PlayInfo download) {

        }

        @Override
        public void onSuccess(String path, PlayInfo download) {
            if (path != null) {
                Bitmap bitmap = BitmapUtils.decodeFile(path);
                // The bitmap is held only weakly, so it can be collected before the UI handler
                // reads it.
                fragment.bitmapRef = new WeakReference(bitmap);
                fragment.uiHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public void onFailure(PlayInfo download) {
        }
    }
