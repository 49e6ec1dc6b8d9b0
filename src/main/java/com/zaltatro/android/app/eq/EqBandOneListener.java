/*
 * Routes the first knob's value to ServiceUtil.setBassBoost on every change; on commit it first
 * stores the value with EqPresetHelper.setBandOne, so the saved setting matches what was applied.
 */
package com.zaltatro.android.app.eq;

import com.zaltatro.android.app.eq.widget.RoundKnobChangeListener;
import com.zaltatro.framework.service.playback.ServiceUtil;

class EqBandOneListener
  implements RoundKnobChangeListener
{
  final EQSettingFragment fragment;

  EqBandOneListener(EQSettingFragment paramEQSettingFragment)
  {
    this.fragment = paramEQSettingFragment;
  }

  @Override
  public void onProgressCommitted(int paramInt)
  {
    EqPresetHelper.setBandOne(this.fragment.getBaseActivity(), paramInt);
    ServiceUtil.setBassBoost(paramInt);
  }

  @Override
  public void onProgressChanging(int paramInt)
  {
    ServiceUtil.setBassBoost(paramInt);
  }
}
