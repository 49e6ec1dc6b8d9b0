/*
 * Puts a loaded bitmap into an artist icon inside a list container, finding the ImageView by the
 * tag given at construction, so a row whose view now carries another tag is left alone.
 */
package com.zaltatro.android.mymusic.localmusic;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.android.common.widget.ImageCallback;

class ArtistCoverCallback
  implements ImageCallback
{
  ArtistCoverCallback(ArtistListAdapter adapter, ViewGroup container1, String path1) {
    owner = adapter;
    container = container1;
    tag = path1;
  }




        @Override
        public void onImageLoaded(Bitmap bitmap, String url)
        {
            // Null bitmaps and empty urls are ignored.
            if ((bitmap != null) && (!TextUtils.isEmpty(url)))
            {
                ImageView icon = (ImageView)container.findViewWithTag(tag);
                if (icon != null)
                    icon.setImageBitmap(bitmap);
            }
        }
  private final ViewGroup container;
  final ArtistListAdapter owner;
  private final String tag;
}
