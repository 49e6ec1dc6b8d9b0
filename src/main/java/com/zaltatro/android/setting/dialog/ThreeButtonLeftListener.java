/*
 * Passes a left-button click to the dialog's current leftListener, if set, then dismisses the
 * dialog; the listener runs before the dismissal.
 */
package com.zaltatro.android.setting.dialog;

import android.view.View;

class ThreeButtonLeftListener
  implements View.OnClickListener
{
  final ThreeButtonDialog dialog;
  
  ThreeButtonLeftListener(ThreeButtonDialog dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.dialog.leftListener != null) {
      this.dialog.leftListener.onClick(view);
    }
    this.dialog.dismiss();
  }
}
