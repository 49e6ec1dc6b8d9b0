/*
 * Item-click listener for a multi-choice dialog list that records each toggle and reports it to
 * the dialog's listener.
 */
package com.zaltatro.android.common.widget;

import android.view.View;
import android.widget.AdapterView;

class MultiChoiceListener
  implements AdapterView.OnItemClickListener
{
  final AlertParams params;
  private final AlertController.RecycleListView listView;
  private final AlertController controller;

  MultiChoiceListener(AlertParams params, AlertController.RecycleListView listView, AlertController controller)
  {
    this.params = params;
    this.listView = listView;
    this.controller = controller;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.params.checkedItems != null) {
      // Mirrors the list's new checked state into checkedItems so CheckedArrayAdapter restores it
      // when the row is rebuilt.
      this.params.checkedItems[position] = this.listView.isItemChecked(position);
    }
    // multiChoiceListener must be non-null; it receives the dialog, the position and the state
    // after the toggle.
    this.params.multiChoiceListener.onClick(this.controller.dialog, position, this.listView.isItemChecked(position));
  }
}
