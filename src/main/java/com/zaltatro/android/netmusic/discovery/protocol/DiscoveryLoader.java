/*
 * Fetches the discovery list over HTTP and fills items through a response handler that shares this
 * loader's state. fetchDiscovery sends a GET with the platform and showtype 1. It lets the handler
 * capture the body and update the cache flag, then has it parse the body into items with the cache
 * parser.
 */
package com.zaltatro.android.netmusic.discovery.protocol;

import android.content.Context;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.discovery.DiscoveryItem;
import com.zaltatro.android.netmusic.discovery.DiscoveryParser;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.util.ArrayList;
import java.util.Hashtable;

public class DiscoveryLoader {
    /**
     * Set by the response handler: true when the cache file was missing or its content differed
     * from the new body.
     */
    private boolean cacheUpdated = false;
	private Context context;
    ArrayList items;
    DiscoveryParser cache;

	public DiscoveryLoader(Context context){
	    this.context = context;
	    items = new ArrayList();
	    cache = new DiscoveryParser();
	}
	
	public boolean getCacheUpdated(){
        return cacheUpdated;
    }
	
	public void setCacheUpdated(boolean updated){
	    cacheUpdated = updated;
	}

    public ArrayList fetchDiscovery() {
    	Hashtable hashtable = new Hashtable(1);
    	hashtable.put("plat", CommonUtils.getPlatform(context));
    	hashtable.put("showtype", 1);
        DiscoveryRequest request = new DiscoveryRequest(this);
        DiscoveryItem result = new DiscoveryItem();
        ResponseListener listener = new DiscoveryResponseHandler(this);
        request.setParams(hashtable);
        try {
            KugouHttpClient httpClient = KugouHttpClient.create();
            httpClient.setRetryOnFailure(true);
            httpClient.execute(request, listener);
        }catch(Exception e){
            // A failed request returns null before any parsing.
            return null;
        }
        listener.handleResult(result);
        // An empty list also yields null, so callers see the same null for both failure and no
        // data.
        return items == null || items.isEmpty() ? null : items;
    }
}
