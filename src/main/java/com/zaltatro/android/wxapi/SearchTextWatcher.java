/*
 * Reacts to each edit of the search box: it toggles the clear button and either forwards the
 * trimmed text to the activity's sendSearchDelayed with a delay chosen by network type, or, when a
 * song list exists and the box is empty, shows that list instead of the results.
 */
package com.zaltatro.android.wxapi;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;

class SearchTextWatcher implements TextWatcher {
   final WXEntryActivity activity;

   SearchTextWatcher(WXEntryActivity activity) {
      this.activity = activity;
   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // 8 and 0 are View.GONE and View.VISIBLE, so the clear button shows only while the untrimmed
      // text is non-empty.
      this.activity.clearButton.setVisibility(TextUtils.isEmpty(s)?8:0);
      String searchKeyword = this.activity.searchEdit.getText().toString().trim();
      if(this.activity.songs == null || !TextUtils.isEmpty(searchKeyword)) {
         // slower networks wait longer before querying hints
         long delay = 0L;
         String netType = CommonUtils.getNetworkType(KugouApplication.getAppContext());

         // Network types other than wifi, 2G and 3G keep the zero delay.
         if("wifi".equals(netType)) {
            delay = 10L;
         } else if("2G".equals(netType)) {
            delay = 1000L;
         } else if("3G".equals(netType)) {
            delay = 500L;
         }

         this.activity.sendSearchDelayed(searchKeyword, delay);
      } else {
         this.activity.songList.setVisibility(0);
         this.activity.searchList.setVisibility(8);
      }

   }

   public void afterTextChanged(Editable s) {
   }
}
