/*
 * Fetches one page of specials for a category id. It tries the primary address with retry first,
 * then the backup address through a new client if that throws. It returns null when both attempts
 * throw. Otherwise the handler parses the stored reply into a new SpecialCategoryResult.
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

import android.content.Context;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;

import java.util.ArrayList;
import java.util.Hashtable;

public class SpecialCategoryLoader {
    private Context context;

    public SpecialCategoryLoader(Context context)
    {
        this.context = context;
    }
    
    public SpecialCategoryResult loadSpecials(String categoryId, int page, int pageSize)
    {
        Hashtable params = new Hashtable();

        SpecialCategoryRequest request = new SpecialCategoryRequest(this);
        ResponseListener responseHandler = new SpecialCategoryResponseHandler(this);
        ArrayList specialInfoArray = new ArrayList();

        params.put("categoryid", categoryId);
        params.put("page", page);
        params.put("pagesize", pageSize);

        request.setParams(params);
        SpecialCategoryResult result = new SpecialCategoryResult();
        
        try {
            KugouHttpClient httpclient = KugouHttpClient.create();
            httpclient.setRetryOnFailure(true);
            request.setUsePrimary(true);
            httpclient.execute(request, responseHandler);
        } catch (Exception e) {
            //遇到问题，马上切换到备用域名来访问
            KugouHttpClient httpclient = KugouHttpClient.create();
            request.setUsePrimary(false);

            try {
                httpclient.execute(request, responseHandler);
            } catch (Exception e2) {
                return null;
            }
        }
        
        // Parsing runs after the request so the handler already has its bytes. An empty or
        // unparsable reply still returns the result, with total 0 and null items.
        responseHandler.handleResult(result);
        
        return result;
    }
}
