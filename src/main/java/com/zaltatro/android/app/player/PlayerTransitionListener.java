/*
 * Ties touch handling on the fragment's menu layout to an animation's start and end callbacks, so
 * the menu ignores taps until the animation finishes.
 */
package com.zaltatro.android.app.player;

/**
 * menuLayout stops taking touches at start and takes them again at end. Repeat changes nothing.
 */
class PlayerTransitionListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final PlayerFragment fragment;

    PlayerTransitionListener(PlayerFragment playerfragment) {
        fragment = playerfragment;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator transition) {
        fragment.menuLayout.setTouchable(true);
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator transition1) {
    }

    /**
     * Cancellation changes nothing here, so touch comes back only when onAnimationEnd is called.
     */
    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator transition1) {
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator transition) {
        fragment.menuLayout.setTouchable(false);
    }

}
