/*
 * Shows the ranking detail header cover once the callback image loader delivers it, fading it in,
 * using headImage and fadeInAnimation read straight from the owning RankingSongListFragment.
 */
package com.zaltatro.android.netmusic.bills.rankinglist;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zaltatro.android.common.widget.ImageCallback;

class CoverLoadCallback implements ImageCallback {

	final RankingSongListFragment fragment;
	
	CoverLoadCallback(RankingSongListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onImageLoaded(Bitmap result, String path) 
	{
		// A missing bitmap or empty path is ignored, and nothing happens until the fragment has
		// both the header view and the animation.
		if (result != null && !TextUtils.isEmpty(path) && fragment.headImage != null && fragment.fadeInAnimation != null)
		{
			fragment.headImage.setImageBitmap(result);
			
			fragment.fadeInAnimation.setDuration(1000L);
			
			fragment.headImage.startAnimation(fragment.fadeInAnimation);
		}
	}
}
