/*
 * Fetches the current user's privilege list. fetchPrivileges sends cmd 411 as a GET query through
 * UserPrivilegeQueryProtocol and lets PrivilegeResponse fill a fresh list. It tries the CDN URL
 * with retries first and falls back once to the plain URL when that attempt throws.
 */
package com.zaltatro.framework.user;

import java.util.ArrayList;
import java.util.Hashtable;

import com.zaltatro.framework.common.net.KugouHttpClient;

/**
 * 
 *封装对用户特权信息的操作
 * 
 */
public class UserPrivateInfoManager {
	
	private static UserPrivateInfoManager instance;
	private final String protocolName="UserPrivateInfoProtocol";
	private ArrayList privileges=null;
	
	public UserPrivateInfoManager(){
	}
	 public  static UserPrivateInfoManager getInstance(){
	    	if(instance==null)
	    		instance=new UserPrivateInfoManager();
	    	return instance;
	    }
	    
	 public ArrayList fetchPrivileges(){
		 final String cmdCode="411";
		    Hashtable<String,String>  params=new  Hashtable<String, String>(4);
			params.put("cmd",cmdCode);
		    // A new list is created on every call, so a list returned earlier is not changed by a
		    // later call.
		    privileges =new ArrayList();		 
			UserPrivilegeQueryProtocol protocol=new UserPrivilegeQueryProtocol(this,params);//参数
			PrivilegeResponse callback=new PrivilegeResponse(this);
			
			try {
				KugouHttpClient  client =KugouHttpClient.create();
				protocol.setUsePrimary(true);
				client.setRetryOnFailure(true);
				client.execute(protocol, callback);
				callback.handleResult(privileges);
				// privileges was just assigned a list, so this check passes. Any attempt that does
				// not throw returns the list, which is empty when the reply had status 0 or no
				// body.
				if (privileges !=null ) {
					return privileges;
				}
			} catch (Exception e) {
				// Fallback without retries against the backup URL, using the same protocol,
				// callback and list.
				protocol.setUsePrimary(false);				
				KugouHttpClient  client;
				try {
					client = KugouHttpClient.create();				   
				    client.execute(protocol, callback);
				    callback.handleResult(privileges);
				    if (privileges !=null) {
						return privileges;
					}
				} catch (Exception e1) {
				}
            }  										
		
           
		// Returns null only when both attempts throw.
		return null;
		
		
	}
	 
	   
	    
		 
	
}
