/*
 * Click listener that closes the owning WXEntryActivity by calling finish whenever the bound view
 * is clicked.
 */
package com.zaltatro.android.wxapi;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

   final WXEntryActivity activity;

   FinishClickListener(WXEntryActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
