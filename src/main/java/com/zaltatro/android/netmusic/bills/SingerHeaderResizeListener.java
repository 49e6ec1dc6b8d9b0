/*
 * Scroll-position callback that stretches the singer cover image. Its height becomes headImgHeight
 * plus the reported position, for example 300 + 40 gives 340 px, and the view is re-laid out and
 * redrawn.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.ViewGroup;

import com.zaltatro.android.common.widget.ScrollPositionListener;

class SingerHeaderResizeListener implements ScrollPositionListener {

    final SingerDetailFragment fragment;

    SingerHeaderResizeListener(final SingerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(final int start, final int position) {
        final ViewGroup.LayoutParams params = fragment.headImage.getLayoutParams();
        params.height = fragment.headImgHeight + position;
        fragment.headImage.setLayoutParams(params);
        fragment.headImage.invalidate();
    }

}
