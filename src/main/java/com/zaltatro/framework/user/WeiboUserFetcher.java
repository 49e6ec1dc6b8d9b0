/*
 * Queries a Weibo user by access token and uid through WeiboUserRequest, then has
 * WeiboUserResponseParser fill the one WeiboUser this fetcher holds.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.net.KugouHttpClient;

import java.util.Hashtable;

public class WeiboUserFetcher {

    private WeiboUser weiboUser = new WeiboUser(this);

    public WeiboUser fetchWeiboUser(String accessToken, String uid) {

        Hashtable params = new Hashtable(4);
        params.put("source", "YOUR_WEIBO_APP_KEY");
        
        params.put("access_token", accessToken);
        params.put("uid", uid);

        WeiboUserRequest request = new WeiboUserRequest(this, params);
        WeiboUserResponseParser parser = new WeiboUserResponseParser(this);

        try {
            KugouHttpClient.create().execute(request, parser);
            // The same WeiboUser object is returned on every call, even when the request throws,
            // so its fields may still hold an earlier call's values.
            parser.handleResult(weiboUser);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return weiboUser;
    }
}
