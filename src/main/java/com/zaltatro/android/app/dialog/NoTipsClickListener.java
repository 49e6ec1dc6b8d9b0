/*
 * Toggles the lyric tips dialog's checkbox whenever its no-tips row is clicked, so the row acts as
 * the box.
 */
package com.zaltatro.android.app.dialog;

import android.view.View;

class NoTipsClickListener implements View.OnClickListener {
  final LyricTipsDialog dialog;
  
  NoTipsClickListener(LyricTipsDialog dialog) {
    this.dialog = dialog;
  }
  
  public void onClick(View view) {
    this.dialog.noTipsCheckBox.toggle();
  }
}
