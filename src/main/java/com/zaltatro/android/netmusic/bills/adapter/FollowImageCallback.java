/*
 * Delivers an asynchronously loaded singer head bitmap to whichever image view under the parent
 * still carries that URL as its tag.
 */
package com.zaltatro.android.netmusic.bills.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.common.widget.ImageCallback;

class FollowImageCallback implements ImageCallback
{
    final SingerFollowAdapter adapter;

    @Override
    public void onImageLoaded(final Bitmap bitmap, String imgUrl)
    {
        // The lookup matches the tag by equality, so a cell since rebound to another URL is
        // skipped and the late bitmap is dropped.
        ImageView view = (ImageView) parent.findViewWithTag(imgUrl);
        if (view != null)
        {
            view.setImageBitmap(bitmap);
        }
    }
    
    private final ViewGroup parent;

    FollowImageCallback(SingerFollowAdapter singerfollowadapter, ViewGroup viewgroup)
    {
        adapter = singerfollowadapter;
        parent = viewgroup;
    }
}
