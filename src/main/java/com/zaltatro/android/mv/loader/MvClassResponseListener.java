/*
 * Collects the raw response of an MvListLoader request, then turns it into a result using the
 * loader's parser. The HTTP client calls handleBytes and the timing hooks while the request runs.
 * The loader calls handleResult afterwards, which parses with the loader's type and page fields,
 * so those fields must be set first. Timing is stored in the loader's startTime and endTime, and a
 * positive span is reported as a statistics task.
 */
package com.zaltatro.android.mv.loader;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongTimeTask;

class MvClassResponseListener implements ResponseCallback,ResponseListener{
	
	final MvListLoader owner;
	private byte[] responseBytes;
	
	@Override
	public void handleResult(Object obj){
		MvListResult res = (MvListResult)obj;
		fillResult(res);
	}
	
	public MvClassResponseListener(MvListLoader o,String l){
		owner = o;
		// Overwrites the loader's label with the one passed in.
		owner.label = l;
	}
	
	public void fillResult(MvListResult res){
		// Null or empty responseBytes make parseList return null, and the result then keeps its
		// empty state.
		MvListResult tmp = owner.parser.parseList(owner.type, responseBytes, owner.page);
		// A parse whose total is 0 is not copied, even when it has items.
		if((tmp != null) && (tmp.getItems() != null) && (tmp.getTotal() > 0)){
			res.setTotal(tmp.getTotal());
			res.setItems(tmp.getItems());
		}
	}
	
	@Override
	public void handleBytes(byte[] bytes) {
		if((bytes != null) && (bytes.length > 0)){
			// Each call replaces the stored array; null or empty input keeps whatever was stored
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
		// Only 200 and 206 set endTime. For any other code, endTime keeps its old value, which is
		// 0 on a fresh loader; the span is then negative and nothing is reported.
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
		// For example, a start of 1000 and an end of 1250 report 250 ms, while equal times report
		// nothing.
		if(duration_temp > 0){
			NetSongTimeTask netSongTimeTask = new NetSongTimeTask(KugouApplication.getAppContext(),
		                                                    (owner.endTime - owner.startTime));
			StatisticsHelper.start(netSongTimeTask);
		}
	}
}
