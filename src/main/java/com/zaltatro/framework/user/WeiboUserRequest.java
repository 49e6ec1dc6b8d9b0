/*
 * Describes the GET for a Weibo user: the parameters in its Hashtable become the query string, and
 * the address comes from ServerConfig on each call.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.protocol.Request;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;

class WeiboUserRequest implements Request {
             
    private Hashtable params;
		
    final WeiboUserFetcher owner;

    public WeiboUserRequest(WeiboUserFetcher owner, Hashtable params) {
            this.owner = owner;
            this.params = params;
    }


    @Override
    public String getQueryString() {
            // An empty table yields an empty query. Keys appear in Hashtable enumeration order,
            // each value must be a String or the cast throws, and the last & is deleted, so a
            // table holding only uid 5 becomes ?uid=5.
            if(params.size()>0){
                StringBuilder sb = new StringBuilder();
                sb.append("?");
                Enumeration enume = params.keys();
                for (String key = null;enume.hasMoreElements();){
                    key = (String)enume.nextElement();
                    sb.append(key).append("=").append((String) params.get(key)).append("&");
                    
                }
                sb.deleteCharAt(sb.length()-1);
                return sb.toString();
            }
            return "";
    }

    @Override
    public HttpEntity getEntity() {
            return null;
    }

    @Override
    public String getMethod() {
            return HttpGet.METHOD_NAME;
    }

    @Override
    public String getName() {
            return "User";
    }

	@Override
	public String getUrl() {
		return com.zaltatro.android.app.config.ServerConfig.getInstance().getWeiboUserUrl();
	}

}
