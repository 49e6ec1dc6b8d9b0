/*
 * Opens the enlarged avatar on a click, but only while it is not already showing. The fragment
 * first shows the big-avatar view, then the image view is looked up inside it and the image is
 * loaded into it.
 */
package com.zaltatro.android.musiczone;

import android.view.View;
import android.widget.ImageView;

import com.zaltatro.tv.android.R;

/**
 * 头像点击监听器
 */
class AvatarClickListener implements View.OnClickListener {
	final MusicZoneFragment fragment;

	AvatarClickListener(MusicZoneFragment musicZoneFragment) {
		fragment = musicZoneFragment;
	}

	@Override
	public void onClick(View v) {
		if(!fragment.bigAvatarShowing){
			fragment.showBigAvatar();
			// The lookup has to come after showBigAvatar and before loadBigAvatar, so that
			// bigAvatarImage is set when the image is loaded.
			fragment.bigAvatarImage = (ImageView) fragment.bigAvatarView.findViewById(R.id.img_show_big_avatar); 
			fragment.loadBigAvatar();
		}
	}
}
