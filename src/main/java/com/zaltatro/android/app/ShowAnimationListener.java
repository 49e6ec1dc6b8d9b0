/*
 * Counterpart of HideAnimationListener for the playing bar: the bar is visible but untouchable
 * while the show animation runs and becomes touchable only once it ends.
 */
package com.zaltatro.android.app;

import android.view.View;
import android.view.animation.Animation;

/**
 * 显示动画实现
 */
class ShowAnimationListener implements Animation.AnimationListener {
    final ViewPagerFrameworkActivity activity;

    ShowAnimationListener(ViewPagerFrameworkActivity activity) {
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
        activity.playingBar.setVisibility(View.VISIBLE);
        activity.playingBar.setTouchable(true);
    }
}
