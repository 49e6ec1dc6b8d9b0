/*
 * Fetches search-box suggestions away from the UI thread: each message carries the typed keyword
 * in obj, the handler sends a hint request on its own looper, fills a SearchHints with the parsed
 * reply and hands any non-empty keyword array to HintAdapterRunnable through runOnUiThread. The
 * activity's loadingMore flag, set by SearchItemClickListener and cleared by
 * ResetFlagClickListener, suppresses the whole lookup while it is true.
 */
package com.zaltatro.android.wxapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.netmusic.model.SearchHints;
import com.zaltatro.framework.netmusic.search.SearchHintHandler;
import com.zaltatro.framework.netmusic.search.SearchHintRequest;

import java.util.Hashtable;

class HintHandler extends Handler {

   final WXEntryActivity activity;

   public HintHandler(WXEntryActivity activity, Looper looper) {
      super(looper);
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      if(!this.activity.loadingMore) {
         String keyword = (String)msg.obj;
         LogUtil.logDebug("dev", "keyword==" + keyword);
         Hashtable params = new Hashtable(4);
         params.put("cmd", 302);
         params.put("keyword", UrlCodec.urlEncodeWithCharset(keyword, "UTF-8"));
         SearchHintRequest searchTask = new SearchHintRequest(params);
         SearchHints hints = new SearchHints();
         ResponseListener parser = new SearchHintHandler();
         hints.setQuery(keyword);
         KugouHttpClient httpClient = KugouHttpClient.create();

         try {
            httpClient.setRetryOnFailure(true);
            httpClient.execute(searchTask, parser);
         } catch (Exception e) {
            // retry once with the default mode switched off
            searchTask.setUsePrimary(false);
            httpClient = KugouHttpClient.create();

            try {
               httpClient.execute(searchTask, parser);
            } catch (Exception e1) {
               // Both attempts failed, so nothing is parsed or posted and the drop-down keeps
               // whatever adapter it already had.
               return;
            }
         }

         // hints is read only after handleResult, which is where the parsed keywords reach it; the
         // query set above stays with it.
         parser.handleResult(hints);
         String[] hintArray = hints.getKeywords();
         LogUtil.logDebug("dev", "结果==" + (hintArray == null ? 0 : hintArray.length));
         LogUtil.logDebug("dev", "key==" + hints.getQuery());
         // A null or empty keyword array leaves the current adapter and drop-down untouched.
         if(hintArray != null && hintArray.length > 0) {
            this.activity.getActivity().runOnUiThread(new HintAdapterRunnable(this, hintArray));
         }

      }
   }
}
