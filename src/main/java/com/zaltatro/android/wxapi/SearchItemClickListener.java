/*
 * Item click handler that sets loadingMore so HintHandler stops fetching suggestions, closes the
 * search box's drop-down and, for non-empty text, starts a first-page search the same way
 * SearchButtonClickListener does.
 */
package com.zaltatro.android.wxapi;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

   final WXEntryActivity activity;

   SearchItemClickListener(WXEntryActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // Set before anything else so hint work already queued cannot reopen the drop-down.
      this.activity.loadingMore = true;
      this.activity.searchEdit.dismissDropDown();
      this.activity.keyword = this.activity.searchEdit.getText().toString();
      if(!TextUtils.isEmpty(this.activity.keyword)) {
         WXEntryActivity.pageIndex = 0;
         this.activity.songList.setVisibility(8);
         this.activity.searchList.setVisibility(0);
         this.activity.searchAdapter.clearItems();
         this.activity.searchHandler.sendEmptyMessage(0);
      }

      this.activity.hideSoftInput();
   }
}
