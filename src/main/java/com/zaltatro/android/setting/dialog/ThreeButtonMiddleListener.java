/*
 * Passes a middle-button click to the dialog's current middleListener, if set, then dismisses the
 * dialog; the listener runs first.
 */
package com.zaltatro.android.setting.dialog;

import android.view.View;

class ThreeButtonMiddleListener
  implements View.OnClickListener
{
  final ThreeButtonDialog dialog;
  
  ThreeButtonMiddleListener(ThreeButtonDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.dialog.middleListener != null) {
      this.dialog.middleListener.onClick(view);
    }
    this.dialog.dismiss();
  }
}
