/*
 * Receives a sliding card's open, scroll progress, settle and fling events, each with its position
 * and, where given, offset or velocity.
 */
package com.zaltatro.android.common.widget;

public interface SlidingCardListener {
    public void onCardOpened(SlidingCard card, int position);
    public void onCardScrolled(SlidingCard card, int position, float offset, int pixels);
    public void onCardSettled(SlidingCard card, int position, int velocity);
    public void onCardFlung(SlidingCard card, int position, int velocity);
}
