/*
 * Collects the raw response of an MvHotLoader request, then parses it with the loader's parser and
 * page. The HTTP client calls handleBytes and the timing hooks during the request; the loader
 * calls handleResult afterwards. Request timing is stored in the loader's startTime and endTime,
 * and a positive span is reported as a statistics task.
 */
package com.zaltatro.android.mv.loader;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongTimeTask;

class MvHotResponseListener implements ResponseCallback,ResponseListener{
	
	final MvHotLoader owner;
	private byte[] responseBytes;
	
	@Override
	public void handleResult(Object obj){
		MvListResult res = (MvListResult)obj;
		fillResult(res);
	}
	
	public MvHotResponseListener(MvHotLoader o,String l){
		owner = o;
		owner.label = l;
	}
	
	public void fillResult(MvListResult res){
		// Type -1 matches no cache path in the parser, so hot-list pages are never saved to disk.
		MvListResult tmp = owner.parser.parseList(-1, responseBytes, owner.page);
		if((tmp != null) && (tmp.getItems() != null) && (tmp.getTotal() > 0)){
			res.setTotal(tmp.getTotal());
			res.setItems(tmp.getItems());
		}
	}
	
	@Override
	public void handleBytes(byte[] bytes) {
		if((bytes != null) && (bytes.length > 0)){
			// Each call replaces the stored array; null or empty input keeps what was stored
			// before.
			responseBytes = bytes;
		}
	}

	@Override
	public void onRequestStart() {
		owner.startTime = System.currentTimeMillis();
	}

	@Override
	public void onStatusCode(int statusCode) {
		// Only 200 and 206 set endTime. With any other code on a fresh loader, endTime stays 0,
		// the span is negative and nothing is reported.
		if((statusCode == 200) || (statusCode == 206)){
			owner.endTime = System.currentTimeMillis();
		}
	}
	@Override
	public void onReadStart() {
	}
	@Override
	public void onReadEnd() {	
	}

	@Override
	public void onResponseDone() {
		long duration_temp = owner.endTime - owner.startTime;
		// For example, a start of 5000 and an end of 5300 report 300 ms.
		if(duration_temp > 0){
			NetSongTimeTask netSongTimeTask = new NetSongTimeTask(KugouApplication.getAppContext(),
		                                                    (owner.endTime - owner.startTime));
			StatisticsHelper.start(netSongTimeTask);
		}
	}
}
