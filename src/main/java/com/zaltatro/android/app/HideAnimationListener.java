/*
 * Drives the playing bar through a hide animation: the bar stays visible but untouchable while it
 * runs and becomes GONE, still untouchable, at its end; ShowAnimationListener is the one that
 * restores touch.
 */
package com.zaltatro.android.app;

import android.view.View;
import android.view.animation.Animation;

/**
 * 隐藏动画实现
 */
class HideAnimationListener implements Animation.AnimationListener {
    final ViewPagerFrameworkActivity activity;

    HideAnimationListener(ViewPagerFrameworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.playingBar.setVisibility(View.VISIBLE);
        activity.playingBar.setTouchable(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.playingBar.setVisibility(View.GONE);
        activity.playingBar.setTouchable(false);
    }
}
