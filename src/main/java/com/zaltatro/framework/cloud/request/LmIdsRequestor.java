/*
 * Collects the ids, user, list version and mode for an id request and runs it. It feeds an
 * LmIdsRequest and fills an LmIdsResponse through an LmIdsResponseHandler.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class LmIdsRequestor {

    int userId;
    int lmVersion;
    int mode;
    int count;
    List ids = null;

    public LmIdsRequestor() {
	if ( this.ids == null ) {
	    this.ids = new ArrayList(1);
	    // The no-argument form leaves userId, lmVersion and mode at 0, and count at 0 for the
	    // empty list.
	    this.count  = this.ids.size();
	}
    }
    
    public LmIdsRequestor(int userId, int lmVersion, int mode) {
	this.userId = userId;
	this.lmVersion = lmVersion;
	this.mode = mode;

	if ( this.ids == null ) {
	    this.ids = new ArrayList(1);
	}
    }

    public boolean addId(int id) {
	if ( this.ids == null ) {
	    this.ids = new ArrayList(1);
	}

	Integer intger_no = new Integer(id);
	this.ids.add(intger_no);

	// Keeping count equal to the list size lets LmIdsRequest read exactly count ids. addId always
	// returns true.
	this.count = this.ids.size();

	return true;
    }

    public LmIdsResponse execute() {
	LmIdsRequest request = new LmIdsRequest(this);
	ResponseListener responseListener = new LmIdsResponseHandler(this);
	LmIdsResponse response = new LmIdsResponse();

	try {
	    KugouHttpClient httpClient = KugouHttpClient.create();
	    // Retry on failure is not enabled here. A failure still reaches handleResult below, which
	    // gives an empty LmIdsResponse.
	    httpClient.execute(request, responseListener);
	} catch (Exception e) {
	    e.printStackTrace();
	}

	responseListener.handleResult(response);
	return response;
    }

}
