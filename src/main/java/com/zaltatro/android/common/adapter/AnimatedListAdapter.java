/*
 * Fades each row view in the first time its String tag is seen: fade_in runs 1000 ms,
 * decelerating, after the given offset (100 ms through fadeIn).
 */
package com.zaltatro.android.common.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.tv.android.R;

import java.util.HashSet;

public abstract class AnimatedListAdapter extends BaseListAdapter {
	private int fadeLimit = 10;
	private HashSet animatedTags = new HashSet();

	public void fadeIn(View convertView) {
		this.fadeInWithDelay(convertView, 100L);
	}

	protected void fadeInWithDelay(View convertView, long delay) {
		String tag = (String) convertView.getTag();
		// The set is never cleared, so a tag animates once for the adapter's lifetime; a null tag
		// is stored like any other.
		if(!this.animatedTags.contains(tag)) {
			this.animatedTags.add(tag);
			Animation animation = AnimationUtils.loadAnimation(
					KugouApplication.getAppContext(), R.anim.fade_in);
			animation.setDuration(1000L);
			animation.setStartOffset(delay);
			animation.setInterpolator(new DecelerateInterpolator());
			convertView.startAnimation(animation);
		}
	}
}
