/*
 * Fetches the category list. It tries the primary address with retry first, then the backup
 * address through a new client if that throws, and returns null only when both throw. Otherwise
 * the handler parses the stored reply into a new list and caches it through
 * ClassficationListParser.
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import android.content.Context;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;

import java.util.ArrayList;

public class SpecialListLoader {
    private Context context;

    public SpecialListLoader(Context context)
    {
        this.context = context;
    }
    
    public ArrayList loadSpecialList()
    {
        ArrayList specials = new ArrayList();
        
        SpecialListRequest springerRequest = new SpecialListRequest(this);
        ResponseListener springerResponseHandler = new SpecialListResponseHandler(this);
        
        try {
            KugouHttpClient httpclient = KugouHttpClient.create();
            httpclient.setRetryOnFailure(true);
            springerRequest.setUsePrimary(true);
            httpclient.execute(springerRequest, springerResponseHandler);
        } catch (Exception e) {
            //遇到问题，马上切换到备用域名来访问
            KugouHttpClient httpclient = KugouHttpClient.create();
            springerRequest.setUsePrimary(false);

            try {
                httpclient.execute(springerRequest, springerResponseHandler);
            } catch (Exception e2) {
                return null;
            }
        }
        
        // A reply that fails to parse still gives an empty list here rather than null, unless some
        // categories were added before the failure.
        springerResponseHandler.handleResult(specials);
        
        return specials;
    }
}
