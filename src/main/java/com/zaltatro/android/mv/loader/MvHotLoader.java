/*
 * Fetches one page of the hot MV list synchronously and returns it, or null when nothing was
 * parsed. loadHotList stores the page and a fresh parser in fields that MvHotResponseListener
 * reads back. It then runs an MvHotRequest and has the listener fill an empty result. Because
 * per-call state lives in fields, an instance should run only one call at a time.
 */
package com.zaltatro.android.mv.loader;

import android.content.Context;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.util.Hashtable;

public class MvHotLoader {
	int page;
	long startTime;
	long endTime;
	String label;
	MvListParser parser;
	private Context context;
	
	public MvHotLoader(Context context, String l){
		label = l;
		this.context = context;
	}
	
	public MvListResult loadHotList(int page, int pagesize){
	    this.page = page;
	    parser = new MvListParser(true,context,label);
		MvListResult result = new MvListResult();
		Hashtable<String,Object> hashtable = new Hashtable<String,Object>(0);
		hashtable.put("page", page);
		hashtable.put("pagesize", pagesize);

		MvHotRequest request = new MvHotRequest(this);
		ResponseListener listener = new MvHotResponseListener(this, label);
		KugouHttpClient client = KugouHttpClient.create();
		request.setParams(hashtable);
		client.setRetryOnFailure(true);
		client.setTransferListener((MvHotResponseListener)listener);
		try{
			// A thrown exception leads to exactly one retry. A second failure is swallowed, and
			// the listener still parses whatever bytes it holds.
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
