/*
 * Eases out with (t−1)^5 + 1, so 0 maps to 0, 0.5 to 0.96875 and 1 to 1.
 */
package com.zaltatro.android.common.widget;

import android.view.animation.Interpolator;

class EaseOutQuintInterpolator
  implements Interpolator
{
  @Override
  public float getInterpolation(float input)
  {
    input -= 1.0F;
    return input * (input * input * input * input) + 1.0F;
  }
}
