/*
 * Applies one page of search results on the UI thread: appends the items, clears the searching
 * flag so scrolling may request more, and re-adds the loading footer only while more results
 * remain.
 */
package com.zaltatro.android.wxapi;

import com.zaltatro.framework.netmusic.model.ResultPage;

class SearchResultRunnable implements Runnable {

   final SearchHandler parent;
   private final ResultPage result;


   SearchResultRunnable(SearchHandler parent, ResultPage result) {
      this.parent = parent;
      this.result = result;
   }

   public void run() {
      this.parent.activity.searching = false;
      this.parent.activity.searchAdapter.addItems(result.getItems());
      this.parent.activity.removeFooters();
      // more pages are available on the server (getPage holds the reply's songcount, see SearchResultParser)
      if(result.getPage() > WXEntryActivity.pageSize * WXEntryActivity.pageIndex) {
         // Example: with a pageSize of 20 after page 2, a count of 45 exceeds 40 so the footer
         // returns; a count of 40 does not.
         this.parent.activity.searchList.addFooterView(this.parent.activity.footerLoading);
         this.parent.activity.hideLoadingFooter();
      }

      this.parent.activity.searchAdapter.notifyDataSetChanged();
   }
}
