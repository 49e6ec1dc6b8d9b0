/*
 * UI-thread step of the hint lookup: HintHandler posts it with the fetched keywords, and it
 * installs them as a new SearchHintAdapter on the search box and opens the drop-down.
 */
package com.zaltatro.android.wxapi;

import com.zaltatro.android.netmusic.search.adapter.SearchHintAdapter;
import com.zaltatro.tv.android.R;

class HintAdapterRunnable implements Runnable {

   final HintHandler parent;
   private final String[] hints;


   HintAdapterRunnable(HintHandler parent, String[] hints) {
      this.parent = parent;
      this.hints = hints;
   }

   public void run() {
      // Checked again here because loadingMore may have been set while the hint request was
      // running on the handler's looper.
      if(!this.parent.activity.loadingMore) {
         this.parent.activity.suggestAdapter = new SearchHintAdapter(this.parent.activity.getApplicationContext(), R.layout.search_hint_item, this.hints);
         this.parent.activity.searchEdit.setAdapter(this.parent.activity.suggestAdapter);
         this.parent.activity.searchEdit.showDropDown();
      }

   }
}
