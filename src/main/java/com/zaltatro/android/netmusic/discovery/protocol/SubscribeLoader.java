/*
 * Fetches the default subscription list. It sends a GET with the platform, lets
 * SubscribeResponseHandler append one DiscoveryItem per entry to items, and reads the response
 * status back from the result item's sort index.
 */
package com.zaltatro.android.netmusic.discovery.protocol;

import android.content.Context;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.netmusic.discovery.DiscoveryItem;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.util.ArrayList;
import java.util.Hashtable;

public class SubscribeLoader {
	private Context context;
    /**
     * Created once and only appended to by the handler, so each further fetch adds to the entries
     * already here.
     */
    ArrayList items;
    
	public SubscribeLoader(Context context){
	    this.context = context;
        items = new ArrayList();
	}

    public ArrayList fetchSubscribes() {
    	Hashtable hashtable = new Hashtable(1);
    	hashtable.put("plat", CommonUtils.getPlatform(context));
        SubscribeRequest request = new SubscribeRequest(this);
        DiscoveryItem result = new DiscoveryItem();
        ResponseListener listener = new SubscribeResponseHandler(this);
        request.setParams(hashtable);
        try {
            KugouHttpClient httpClient = KugouHttpClient.create();
            httpClient.setRetryOnFailure(true);
            httpClient.execute(request, listener);
        }catch(Exception e){
            // A request failure returns null without parsing.
            return null;
        }
        listener.handleResult(result);
        // The handler stores the response status in the sort index; 1 means success
        return result.getSortIndex() == 1 ? items : null;
    }
}
