/*
 * Receives a player card's open, scroll progress, settle and fling events, each with its position
 * and, where given, offset or velocity.
 */
package com.zaltatro.android.common.widget;

public interface PlayerCardListener {
    public void onCardOpened(PlayerCard card, int position);
    public void onCardScrolled(PlayerCard card, int position, float offset, int pixels);
    public void onCardSettled(PlayerCard card, int position, int velocity);
    public void onCardFlung(PlayerCard card, int position, int velocity);
}
