/*
 * Clears the activity's loadingMore flag on click, which lets HintHandler and HintAdapterRunnable
 * show search suggestions again.
 */
package com.zaltatro.android.wxapi;

import android.view.View;

class ResetFlagClickListener implements View.OnClickListener {

   final WXEntryActivity activity;

   ResetFlagClickListener(WXEntryActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.loadingMore = false;
   }
}
