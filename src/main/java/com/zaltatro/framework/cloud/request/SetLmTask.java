/*
 * Runs one list-update request. Callers queue operations with addItem, then call execute. Execute
 * builds the request body from the queued items, sends it through the HTTP client, and parses the
 * reply into a SetLmResult. The body and the parser read this task's package-visible fields
 * directly.
 */
package com.zaltatro.framework.cloud.request;

import java.util.ArrayList;
import java.util.List;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;

public class SetLmTask {
	
	String tag = "SetLM";
	/**
	 * Set by SetLmUploadBody.getEntity to the number of items it serializes.
	 */
	int itemCount;

	
	List items = null;	
	int userId;
	int lmVersion;
		
	public SetLmTask(int userId, int lmVersion){
		
		this.userId = userId;
		this.lmVersion = lmVersion;
		
		// The list is created here, so getEntity can call size() even when no item was added.
		if(null == items){
			items = new ArrayList(1);
		}
	}
	
	public SetLmResult execute(){
		
		SetLmUploadBody request = new SetLmUploadBody(this);
		ResponseListener responseListener = new SetLmResponseParser(this);
		SetLmResult result = new SetLmResult();
		
		try {
			KugouHttpClient httpClient = KugouHttpClient.create();
			httpClient.execute(request, responseListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs even if the HTTP call threw. In that case the parser has no bytes, and the caller
		// gets an empty result with cmd 0.
		responseListener.handleResult(result);
		
		return result;
	}
	
	/**
	 * Always returns true. It adds only SetLmItem objects, which getEntity casts each element to.
	 */
	public boolean addItem(
			int nListOp,
			int nID,
			int nOrderWeight,
			String nameList,
			int count){
		
		boolean success = true;
		if(null == items){
			items = new ArrayList(1);
		}
		
		SetLmItem item = new SetLmItem(this, nListOp, nID, nOrderWeight, nameList, count);
		items.add(item);
		
		return success;
	}
}
