/*
 * Fetches one page of an MV list of a given type synchronously, returning the parsed page or null.
 * loadMvList stores page, type and a fresh parser in fields that MvClassResponseListener reads
 * back. It then runs an MvClassRequest and has the listener fill an empty result. Because per-call
 * state lives in fields, an instance should run only one call at a time.
 */
package com.zaltatro.android.mv.loader;

import android.content.Context;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.util.Hashtable;

public class MvListLoader{
	int page;
	int type;
	long startTime;
	long endTime;
	String label;
	MvListParser parser;
	private Context context;
	
	public MvListLoader(Context context,String l){
		label = l;
		this.context = context;
	}
	
	public MvListResult loadMvList(int type, int page,int pagesize){
	    this.page = page;
	    this.type = type;
	    // A new parser is created on each call with caching on, so page 1 of types 1, 4 and 5 gets
	    // written to disk.
	    parser = new MvListParser(true,context,label);
		MvListResult result = new MvListResult();
		Hashtable<String,Object> hashtable = new Hashtable<String,Object>(0);
		hashtable.put("type", type);
		hashtable.put("page", page);
		hashtable.put("pagesize", pagesize);
		MvClassRequest request = new MvClassRequest(this);
		ResponseListener listener = new MvClassResponseListener(this, label);
		KugouHttpClient client = KugouHttpClient.create();
		request.setParams(hashtable);
		client.setRetryOnFailure(true);
		client.setTransferListener((MvClassResponseListener)listener);
		// A thrown exception leads to exactly one retry. A second failure is swallowed, and
		// parsing still runs on whatever bytes the listener holds.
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
		listener.handleResult(result);
		// An empty or unparsed page yields null rather than an empty result.
		return ((result != null) && (result.getItems() != null) && (result.getItems().size() > 0)) ? result : null;
	}
}
