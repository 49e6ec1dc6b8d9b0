/*
 * Handles a tap in the type list: it marks the tapped row as selected, redraws the list and asks
 * the fragment to show the panel for that position.
 */
package com.zaltatro.android.app.eq;

import android.view.View;
import android.widget.AdapterView;

class EqModeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final EQSettingFragment fragment;

  EqModeItemClickListener(EQSettingFragment paramEQSettingFragment)
  {
    this.fragment = paramEQSettingFragment;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The selection is set before notifyDataSetChanged so that the redraw highlights the new row.
    this.fragment.typeAdapter.setSelectedPosition(paramInt);
    this.fragment.typeAdapter.notifyDataSetChanged();
    this.fragment.showPanel(paramInt);
  }
}
