/*
 * Array adapter for a multi-choice dialog list that re-applies each row's saved checked state from
 * params.checkedItems to the list as rows are built.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

class CheckedArrayAdapter
  extends ArrayAdapter<CharSequence>
{
  final AlertParams params;
  private final AlertController.RecycleListView listView;

  CheckedArrayAdapter(AlertParams params, Context context, int resource, int textViewResourceId, CharSequence[] items, AlertController.RecycleListView listView)
  {
    super(context, resource, textViewResourceId, items);
    this.params = params;
    this.listView = listView;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    convertView = super.getView(position, convertView, parent);
    // Only sets rows checked and never unchecks them; checkedItems must be at least as long as the
    // item list.
    if ((this.params.checkedItems != null) && (this.params.checkedItems[position])) {
      this.listView.setItemChecked(position, true);
    }
    return convertView;
  }
}
