/*
 * Fetches the songs for one content entry and returns them as a BillSongsResult. The request
 * carries the platform, content id and type, subscribe type and count as strings.
 * BillSongResponseHandler serves as both the response listener and the transfer listener: it
 * writes its timings into the two fields here and parses the body once the request has run.
 */
package com.zaltatro.android.netmusic.discovery.protocol;

import android.content.Context;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;

import java.util.Hashtable;

public class DoubleQuickPlayLoader {
    private Context context;
    /**
     * Time of the 200 or 206 status callback, written by the handler; requestStart is written when
     * the request starts.
     */
    long firstByteTime;
    long requestStart;

    public DoubleQuickPlayLoader(Context context){
        this.context = context;
    }

    public BillSongsResult fetchBillSongs(int contentid, int contenttype, int subscribetype, int count, String title) {
        Hashtable hashtable = new Hashtable();
        hashtable.put("plat", CommonUtils.getPlatform(this.context));
        hashtable.put("contentid", String.valueOf(contentid));
        hashtable.put("contenttype", String.valueOf(contenttype));
        hashtable.put("subscribetype", String.valueOf(subscribetype));
        hashtable.put("count", String.valueOf(count));

        DoubleQuickPlayRequest bsRequest = new DoubleQuickPlayRequest(this);
        // The title becomes the source of every song built.
        ResponseListener handler = new BillSongResponseHandler(this, title);
        BillSongsResult billSongsResult = new BillSongsResult();
        KugouHttpClient httpClient = KugouHttpClient.create();
        bsRequest.setParams(hashtable);
        httpClient.setRetryOnFailure(true);
        httpClient.setTransferListener((BillSongResponseHandler) handler);
        try{
            httpClient.execute(bsRequest, handler);
        }catch(Exception e){
            // One more attempt with a fresh client
            try{
                httpClient = KugouHttpClient.create();
                httpClient.setRetryOnFailure(true);
                httpClient.execute(bsRequest, handler);
            }catch(Exception e1){
            }
        }
        // Parsing runs even when both attempts failed; with no body, parseSongs leaves the result
        // untouched.
        handler.handleResult(billSongsResult);
        return (billSongsResult == null || billSongsResult.getSongs() == null || billSongsResult.getSongs().size() <= 0) ?
                null : billSongsResult;
    }
}
