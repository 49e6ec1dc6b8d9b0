/*
 * Item-click listener for a single-choice dialog that reports the chosen position and then closes
 * the dialog unless keepDialog is set.
 */
package com.zaltatro.android.common.widget;

import android.view.View;
import android.widget.AdapterView;

class SingleChoiceListener
  implements AdapterView.OnItemClickListener
{
  final AlertParams params;
  private final AlertController controller;

  SingleChoiceListener(AlertParams params, AlertController controller)
  {
    this.params = params;
    this.controller = controller;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The listener runs before any dismissal, so it still sees the dialog open.
    this.params.onClickListener.onClick(this.controller.dialog, position);
    if (!this.params.keepDialog) {
      this.controller.dialog.dismiss();
    }
  }
}
