/*
 * Passes a left-button click to the dialog's current leftListener, if set, then dismisses the
 * dialog; the listener runs before the dismissal.
 */
package com.zaltatro.android.setting.dialog;

import android.view.View;

class TwoButtonLeftListener
  implements View.OnClickListener
{
  final TwoButtonDialog dialog;
  
  TwoButtonLeftListener(TwoButtonDialog dialog)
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
