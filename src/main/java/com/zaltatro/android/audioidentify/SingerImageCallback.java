/*
 * Handles the result of the singer image download for the accurate fragment. On completion it
 * takes the first image file in the download directory, decodes it, scales it to a square, and
 * hands both bitmaps to the UI thread through SingerImageUpdater. onStart does nothing, and the
 * outcome depends on the files found rather than on the success flag.
 */
package com.zaltatro.android.audioidentify;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zaltatro.framework.avatar2.AvatarFullScreenListener;
import com.zaltatro.framework.avatar2.ImageFileFilter;
import com.zaltatro.framework.common.entity.PlayInfo;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;

import java.io.File;

class SingerImageCallback implements
AvatarFullScreenListener {
    final AudioIdentifyAccurateFragment fragment;
    SingerImageCallback(AudioIdentifyAccurateFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onStart(PlayInfo t) {
    }
    @Override
    public void onComplete(String dir, PlayInfo t, boolean success) {
        String path = null;
        final File[] picFiles = FileUtils.listFilesFiltered(
                dir, new ImageFileFilter());
        // If the directory lists no image files, path stays null.
        if (picFiles != null && picFiles.length > 0)
            path = picFiles[0].getAbsolutePath();

        if (FileUtils.fileExists(path)) {
            final Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                // The side of the square is the bitmap's width, so a 300x200 image is scaled to
                // 300x300.
                int dimension = bitmap.getWidth();
                final Bitmap scaledBitmap = BitmapUtils.scale(
                        bitmap, dimension, dimension);
                fragment.runOnUi(new SingerImageUpdater(this, scaledBitmap, bitmap));
            }
        }
    }
}
