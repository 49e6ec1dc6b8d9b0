/*
 * Applies a tapped preset. It sends the band values from EQFragment.getPresetValues to playback,
 * stores the position as the equalizer mode, broadcasts the change action and moves the grid
 * highlight to that position.
 */
package com.zaltatro.android.app.eq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.framework.service.playback.ServiceUtil;

class EqPresetItemClickListener
  implements AdapterView.OnItemClickListener
{
  final EQSettingFragment fragment;

  EqPresetItemClickListener(EQSettingFragment paramEQSettingFragment)
  {
    this.fragment = paramEQSettingFragment;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ServiceUtil.setEqualizerBands(EQFragment.getPresetValues(this.fragment.getBaseActivity(), paramInt));
    EqPresetHelper.setEqMode(this.fragment.getBaseActivity(), paramInt);
    this.fragment.sendBroadcastIntent(new Intent("com.zaltatro.android.action.eq.change"));
    // The highlight is set before notifyDataSetChanged so that the redraw shows the new selection.
    this.fragment.gridAdapter.setSelectedPosition(paramInt);
    this.fragment.gridAdapter.notifyDataSetChanged();
    // The last item is the custom preset, which opens the band editor
    if (paramInt + 1 == this.fragment.gridAdapter.getCount())
      this.fragment.startFragment(EQFragment.class, null);
  }
}
