/*
 * Starts a new search from the text box: a non-empty keyword resets paging, swaps the song list
 * for the emptied result list and queues the first page request; the soft keyboard is hidden
 * either way.
 */
package com.zaltatro.android.wxapi;

import android.text.TextUtils;
import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

   final WXEntryActivity activity;

   SearchButtonClickListener(WXEntryActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.searchButton.requestFocus();
      this.activity.keyword = this.activity.searchEdit.getText().toString();
      if(!TextUtils.isEmpty(this.activity.keyword)) {
         // Zero here makes SearchHandler ask for page 1, since it increments pageIndex before
         // building the request.
         WXEntryActivity.pageIndex = 0;
         this.activity.songList.setVisibility(8);
         this.activity.searchList.setVisibility(0);
         this.activity.searchAdapter.clearItems();
         this.activity.searchHandler.sendEmptyMessage(0);
      }

      this.activity.hideSoftInput();
   }
}
