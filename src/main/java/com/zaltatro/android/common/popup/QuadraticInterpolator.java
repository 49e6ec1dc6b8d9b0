/*
 * Maps t to 2t² − t: 0 at t=0 and t=0.5, dipping to -0.125 at t=0.25, reaching 1 at t=1.
 */
package com.zaltatro.android.common.popup;

import android.view.animation.Interpolator;

class QuadraticInterpolator implements Interpolator {

    public float getInterpolation(float input) {
    	return (2 * (input*input)) - (1 * input);
    }
}
