/*
 * Uses the same 1 + (t-1)^5 deceleration curve, but first scales the input by
 * PlayerCard.SCROLL_FACTOR when the card's mode is 1 and its phase is 0 or 2.
 */
package com.zaltatro.android.common.widget;

import android.view.animation.Interpolator;

class PlayerCardInterpolator  implements Interpolator {

    final PlayerCard card;

    PlayerCardInterpolator(PlayerCard card) {
        this.card = card;
    }

    @Override
    public float getInterpolation(float value) {
    	
    	if((card.mode == 1 && card.phase == 0 ) ||
    			card.mode == 1 && card.phase == 2) {
    		 value *= PlayerCard.SCROLL_FACTOR;
    	}
        value -= 1f;
        return value * (value * value * value * value) + 1f;
    }
}
