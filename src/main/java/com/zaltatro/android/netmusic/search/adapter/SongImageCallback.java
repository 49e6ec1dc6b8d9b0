/*
 * Receives each loaded bitmap and puts it into the ImageView under parent whose tag equals the
 * loaded image's URL.
 */
package com.zaltatro.android.netmusic.search.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.common.widget.ImageCallback;

class SongImageCallback implements ImageCallback {

    final ScrollBarAdapter adapter;
    private final ViewGroup parent;

    SongImageCallback(ScrollBarAdapter adapter, ViewGroup parent) {
        this.adapter=adapter;
        this.parent=parent;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String currentImageURL) {
        // A null bitmap leaves nothing to show, and an empty URL leaves no tag to search for.
        if(bitmap==null||TextUtils.isEmpty(currentImageURL)) {
            return;
        }
        // findViewWithTag compares tags with equals, so no view is updated once no view under
        // parent carries this URL.
        ImageView imageView=(ImageView)parent.findViewWithTag(currentImageURL);
        if(imageView!=null) {
            imageView.setImageBitmap(bitmap);
        }
    }

}
