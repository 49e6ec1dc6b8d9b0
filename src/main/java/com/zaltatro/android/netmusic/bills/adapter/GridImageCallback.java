/*
 * Delivers a loaded singer bitmap to the grid cell still tagged with its URL, then asks the
 * adapter to fade that cell's image in.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.zaltatro.android.common.widget.ImageCallback;
import com.zaltatro.android.common.widget.KGImageView;

class GridImageCallback implements ImageCallback
{
    final SingerGridAdapter adapter;

    @Override
    public void onImageLoaded(final Bitmap bitmap, String imgUrl)
    {
        // A null result means no cell under the parent shows this URL any more, so nothing is
        // drawn or animated.
        KGImageView view = (KGImageView) parent
                .findViewWithTag(imgUrl);
        if (view != null)
        {
            view.setImageBitmap(bitmap);
            adapter.fadeIn(view);
        }
    }
    
    private final ViewGroup parent;

    GridImageCallback(SingerGridAdapter singergridadapter, ViewGroup viewgroup)
    {
        adapter = singergridadapter;
        parent = viewgroup;
    }
}
