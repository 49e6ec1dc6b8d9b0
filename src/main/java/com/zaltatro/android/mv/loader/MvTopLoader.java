/*
 * Requests the top MV list in one synchronous call and returns the list the listener fills, or
 * null if it stays empty. The request parameters are fixed, so no paging state is kept. startTime
 * and endTime are package fields that the listener uses for timing. One retry with a fresh client
 * follows a thrown exception.
 */
package com.zaltatro.android.mv.loader;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.util.ArrayList;
import java.util.Hashtable;

public class MvTopLoader {
	private ArrayList results;
	long startTime;
	long endTime;
	private String label;
	
	
	public MvTopLoader(String l){
		label = l;
	}
	
	public ArrayList loadTopList(){
		Hashtable<String,Object> hashtable = new Hashtable<String,Object>(0);
		hashtable.put("type", 0);
		hashtable.put("sorttype", 1);
		hashtable.put("count", 20);
		MvTopRequest request = new MvTopRequest(this);
		ResponseListener listener = new MvListRequest(this,label);
		// A new list is created on each call, and handleResult receives this list itself rather
		// than a result object.
		results =  new ArrayList();
		KugouHttpClient client = KugouHttpClient.create();
		request.setParams(hashtable);
		client.setRetryOnFailure(true);
		client.setTransferListener((MvListRequest)listener);
		try{
			client.execute(request,listener);
		}catch(Exception e){
			// one more attempt with a fresh client
			KugouHttpClient client1 = KugouHttpClient.create();
			client1.setRetryOnFailure(true);
			
			try {
				client1.execute(request, listener);
			} catch (Exception e1) {
			}
		}
		
		listener.handleResult(results);
		// Returns null when the listener added nothing to the list.
		return (results.size() > 0) ? results : null;
	}
	
	

}
