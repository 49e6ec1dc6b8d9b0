/*
 * Supplies a type list with two fixed entries. Each entry is an EqTypeItem with a label, a normal
 * icon and a pressed icon. The row at selectedPosition shows its mark, its pressed icon and blue
 * text; other rows show the normal icon and gray text. setSelectedPosition followed by
 * notifyDataSetChanged moves the highlight, and rows are recycled through EqTypeViewHolder tags.
 */
package com.zaltatro.android.app.eq;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.tv.android.R;

public class EqTypeAdapter extends BaseAdapter
{
  private Context context = null;
  private int selectedPosition = 0;
  private EqTypeItem[] types = null;

  public EqTypeAdapter(Context paramContext)
  {
    // The order is fixed here, and EqModeItemClickListener passes the tapped position on to
    // showPanel, so reordering changes which panel each row opens.
    this.types = new EqTypeItem[] { new EqTypeItem(this, "均衡器", R.drawable.eq_setting_eq_normal, R.drawable.eq_setting_eq_pressed), new EqTypeItem(this, "增强", R.drawable.eq_setting_add_normal, R.drawable.eq_setting_add_pressed) };
    this.context = paramContext;
  }

  public int getCount()
  {
    return this.types.length;
  }

  public Object getItem(int paramInt)
  {
    return this.types[paramInt];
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
    EqTypeViewHolder localEqTypeViewHolder = null;
    // Each new row is inflated once. The holder in the tag lets recycled rows skip findViewById,
    // which is why both branches below set every view state.
    if (paramView == null)
    {
      paramView = LayoutInflater.from(this.context).inflate(R.layout.eq_setting_type_item, null);
      localEqTypeViewHolder = new EqTypeViewHolder(this);
      localEqTypeViewHolder.selectedMark = ((ImageView)paramView.findViewById(R.id.selected_station));
      localEqTypeViewHolder.typeIcon = ((ImageView)paramView.findViewById(R.id.type_icon));
      localEqTypeViewHolder.typeText = ((TextView)paramView.findViewById(R.id.type_text));
      paramView.setTag(localEqTypeViewHolder);
    }
    else {
      localEqTypeViewHolder = (EqTypeViewHolder)paramView.getTag();
    }
    if (this.selectedPosition == paramInt)
    {
      localEqTypeViewHolder.selectedMark.setVisibility(0);
      localEqTypeViewHolder.typeIcon.setBackgroundResource(this.types[paramInt].getPressedIconRes());
      localEqTypeViewHolder.typeText.setTextColor(Color.parseColor("#64B1FA"));
    } else {
      // 4 is INVISIBLE, so the mark keeps its space and the row layout does not shift when the
      // selection changes.
      localEqTypeViewHolder.selectedMark.setVisibility(4);
      localEqTypeViewHolder.typeIcon.setBackgroundResource(this.types[paramInt].getNormalIconRes());
      localEqTypeViewHolder.typeText.setTextColor(Color.parseColor("#7F7F81"));
    }
    localEqTypeViewHolder.typeText.setText(this.types[paramInt].getName());
    return paramView;
  }
}
