/*
 * Runs one paged search request per message on its own looper, using the activity's keyword and
 * the static pageSize and pageIndex, parses the reply into a ResultPage and passes it to
 * SearchResultRunnable on the UI thread. Message contents are ignored; callers send empty message
 * 0.
 */
package com.zaltatro.android.wxapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.UrlCodec;
import com.zaltatro.framework.netmusic.model.ResultPage;
import com.zaltatro.framework.netmusic.search.SearchParamsRequest;

import java.util.Hashtable;

public class SearchHandler extends Handler {

    final WXEntryActivity activity;

    public SearchHandler(WXEntryActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // The increment comes first, so after a reset to 0 the first request asks for page 1 and
        // each later scroll-triggered message asks for the following page.
        WXEntryActivity.pageIndex = WXEntryActivity.pageIndex + 1;
        Hashtable params = new Hashtable(4);
        params.put("cmd", 304);
        params.put("keyword", UrlCodec.urlEncodeWithCharset(activity.keyword, "UTF-8"));
        params.put("pagesize", WXEntryActivity.pageSize);
        params.put("page", WXEntryActivity.pageIndex);
        SearchParamsRequest searchTask = new SearchParamsRequest(params);
        SearchResultParser parser = new SearchResultParser();
        ResultPage result = new ResultPage();
        KugouHttpClient httpClient = KugouHttpClient.create();

        try {
            // The parser is registered as the transfer listener as well as the response listener
            // passed to execute.
            httpClient.setTransferListener(parser);
            httpClient.setRetryOnFailure(true);
            httpClient.execute(searchTask, parser);
        } catch (Exception e) {
            // retry once with the default mode switched off
            httpClient = KugouHttpClient.create();
            searchTask.setUsePrimary(false);

            try {
                httpClient.execute(searchTask, parser);
            } catch (Exception ignored) {
            }
        }

        // Reached even when both attempts throw, so SearchResultRunnable still runs and clears the
        // searching flag.
        parser.handleResult(result);
        this.activity.getActivity().runOnUiThread(new SearchResultRunnable(this, result));
    }
}
