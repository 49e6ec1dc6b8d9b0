/*
 * Feeds the second knob into ServiceUtil.setSurroundSound. Live changes are only applied, while a
 * committed value is first saved with EqPresetHelper.setBandTwo, so the stored setting matches
 * what playback received.
 */
package com.zaltatro.android.app.eq;

import com.zaltatro.android.app.eq.widget.RoundKnobChangeListener;
import com.zaltatro.framework.service.playback.ServiceUtil;

class EqBandTwoListener
  implements RoundKnobChangeListener
{
  final EQSettingFragment fragment;

  EqBandTwoListener(EQSettingFragment paramEQSettingFragment)
  {
    this.fragment = paramEQSettingFragment;
  }

  @Override
  public void onProgressCommitted(int paramInt)
  {
    EqPresetHelper.setBandTwo(this.fragment.getBaseActivity(), paramInt);
    ServiceUtil.setSurroundSound(paramInt);
  }

  @Override
  public void onProgressChanging(int paramInt)
  {
    ServiceUtil.setSurroundSound(paramInt);
  }
}
