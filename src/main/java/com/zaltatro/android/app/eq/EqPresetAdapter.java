/*
 * Supplies the rows of the preset grid. Each position pairs a name from EqPresetHelper.modeNames
 * with the icon at the same index in modeIcons, and the row at selectedPosition gets its selection
 * images shown. Rows are recycled through EqPresetViewHolder tags; callers move the highlight by
 * calling setSelectedPosition and then notifyDataSetChanged.
 */
package com.zaltatro.android.app.eq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

class EqPresetAdapter extends BaseAdapter
{
  final EQSettingFragment fragment;
  /**
   * Nine icons, one per entry in modeNames. getView indexes both arrays with the same position, so
   * they must keep the same order and length.
   */
  private final int[] modeIcons = { R.drawable.eq_common, R.drawable.eq_rock, 
		  R.drawable.eq_classical, R.drawable.eq_soft, R.drawable.eq_pop, R.drawable.eq_dance, 
		  R.drawable.eq_treble, R.drawable.eq_bass, R.drawable.eq_custom };
  private int selectedPosition = 0;

  EqPresetAdapter(EQSettingFragment paramEQSettingFragment)
  {
    this.fragment = paramEQSettingFragment;
  }

  public int getCount()
  {
    // The count comes from modeNames, so modeIcons needs at least as many entries or getView
    // throws.
    return EqPresetHelper.modeNames.length;
  }

  public Object getItem(int paramInt)
  {
    return EqPresetHelper.modeNames[paramInt];
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public void setSelectedPosition(int paramInt)
  {
    this.selectedPosition = paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    EqPresetViewHolder localEqPresetViewHolder = null;
    // A new row is inflated once and its child views are cached in a holder stored as the tag.
    // Recycled rows reuse that holder, so every view state below is reset on each call.
    if (paramView == null)
    {
      localEqPresetViewHolder = new EqPresetViewHolder(this);
      paramView = this.fragment.getLayoutInflater(null).inflate(R.layout.eq_list_item, null);
      
      localEqPresetViewHolder.backgroundImage = ((ImageView)paramView.findViewById(R.id.eq_mode_bg));
      localEqPresetViewHolder.selectedImage = ((ImageView)paramView.findViewById(R.id.eq_mode_select));
      localEqPresetViewHolder.nameText = ((TextView)paramView.findViewById(R.id.eq_mode_text));
      localEqPresetViewHolder.selectedBackgroundImage = ((ImageView)paramView.findViewById(R.id.eq_mode_select_bg));
      
      paramView.setTag(localEqPresetViewHolder);
    }
    else
    {
      localEqPresetViewHolder = (EqPresetViewHolder)paramView.getTag();
    }
    localEqPresetViewHolder.backgroundImage.setBackgroundResource(this.modeIcons[paramInt]);
    if (this.selectedPosition == paramInt)
    {
      // 0 is VISIBLE. Unselected rows use 8 (GONE) for the mark and 4 (INVISIBLE) for the
      // highlight background, which keeps its space.
      localEqPresetViewHolder.selectedImage.setVisibility(0);
      localEqPresetViewHolder.selectedBackgroundImage.setVisibility(0);
      
    }
    else {
      localEqPresetViewHolder.selectedImage.setVisibility(8);
      localEqPresetViewHolder.selectedBackgroundImage.setVisibility(4);
    }

    localEqPresetViewHolder.nameText.setText(EqPresetHelper.modeNames[paramInt]);
    
    return paramView;
  }
}
