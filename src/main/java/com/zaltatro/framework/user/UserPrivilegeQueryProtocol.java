/*
 * Builds a GET request for privilege data whose whole payload is a query string made from the
 * Hashtable given at construction. There is no body. The CDN privilege URL from ServerConfig is
 * primary and the plain URL is the backup.
 */
package com.zaltatro.framework.user;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpEntity;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

/**
 * 查询狗权信息协议
 * 
 */
public class UserPrivilegeQueryProtocol extends ToggleUrlRequest   {
	
	
	private Hashtable params2;
	final UserPrivateInfoManager manager;
	public UserPrivilegeQueryProtocol(UserPrivateInfoManager manager, Hashtable params) {
			this.manager=manager;
			this.params2=params;	
	}
	
	
	/**
	 * Joins entries as key=value with & and a leading ?, so {cmd=411} gives "?cmd=411" and an
	 * empty table gives "". Keys and values are added without URL encoding, in Hashtable iteration
	 * order. Each key and value must be a String or the cast throws.
	 */
	public String getQueryString() {		
		StringBuilder  sb= new   StringBuilder();
		if(params2.size() > 0)
        {			
			Set sets=params2.keySet();
			Iterator  it= sets.iterator();
			sb.append("?");
			while (it.hasNext()) {
				String  key=(String) it.next();
				sb.append(key).append("=").append((String) params2.get(key)).append("&");
			} 
            // Removes the & left after the last pair.
            sb.deleteCharAt(sb.length()-1);
            return sb.toString();
        } else
        {
            return "";
        }
	}

	public HttpEntity getEntity() {
		return null;                    
	}

	public String getMethod() {
		return "GET";
	}

	public String getName() {	
		return "User";
	}


	@Override
	protected String getPrimaryUrl() {
		return  ServerConfig.getInstance().getPrivilegeCdnUrl();
	}


	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getPrivilegeUrl();
	}


	


	
}
