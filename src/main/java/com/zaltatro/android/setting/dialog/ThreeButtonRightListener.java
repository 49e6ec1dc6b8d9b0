/*
 * Passes a right-button click to the dialog's current rightListener, if set, then dismisses the
 * dialog; the listener runs first.
 */
package com.zaltatro.android.setting.dialog;

import android.view.View;

class ThreeButtonRightListener
  implements View.OnClickListener
{
  final ThreeButtonDialog dialog;
  
  ThreeButtonRightListener(ThreeButtonDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.dialog.rightListener != null) {
      this.dialog.rightListener.onClick(view);
    }
    this.dialog.dismiss();
  }
}
