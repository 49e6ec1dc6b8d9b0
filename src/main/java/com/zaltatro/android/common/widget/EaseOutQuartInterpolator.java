/*
 * Maps input t to 1 + (t-1)^5, so 0 gives 0, 0.5 gives 0.96875, and 1 gives 1.
 */
package com.zaltatro.android.common.widget;

import android.view.animation.Interpolator;

class EaseOutQuartInterpolator implements Interpolator  {

    @Override
    public float getInterpolation(float input){
        float f =input - 1.0F;
        return f * (f * f * f * f) + 1.0F;
    }
}
