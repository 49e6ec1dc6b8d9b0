package com.zaltatro.framework.statistics.tasks;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;

class RequestSender {
	final PerformanceReporter owner;
	RequestSender(PerformanceReporter o){
		owner=o;
	}
	/**
	 * Returns true whenever execute throws nothing. No listener is given, so the response body is
	 * not checked. Any exception returns false, which keeps the counters. net is the network the
	 * counter was kept under, or null for the current one.
	 */
	boolean doSend(PerformanceCounter a,String net){
		PerformanceRequest pR=new PerformanceRequest(this,a,net);
		try {
			 KugouHttpClient.create().execute(pR,(ResponseListener) null);
			 return true;
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	return false;
	    }
	}
}
