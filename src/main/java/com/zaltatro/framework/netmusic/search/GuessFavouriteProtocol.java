/*
 * Fetches one page of recommendations for a file name. It tries the primary address first with
 * retries, then the backup address once. handleResult is called only after execute returns, so the
 * handler parses the body it has just stored. The method returns the filled page, or null when
 * both attempts throw, in which case it also reports a failure to statistics.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.netmusic.bills.entity.BillsPage;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;

public class GuessFavouriteProtocol {
	private final String tag = "GuessFavoutiteProtocol";
	/**
	 * Package-visible so the handler can name each parsed song with it. It is set once in the
	 * constructor and does not depend on the fileName passed to each request.
	 */
	String fileName;
	public GuessFavouriteProtocol(String fileName) {
		this.fileName = fileName;
	}
	public BillsPage requestFavourites(String fileName, int page,
			int pageSize) {
		GuessFavouriteRequest request = new GuessFavouriteRequest(this,fileName, page, pageSize);
		ResponseListener handler = new GuessFavouriteHandler(this);
		BillsPage result = new BillsPage();
		BillsPage billsPage = result;
		try {
			// 先尝试主地址
			request.setUsePrimary(true);
			KugouHttpClient httpClient = KugouHttpClient.create();
			httpClient.setRetryOnFailure(true);
			httpClient.execute(request, handler);
			// If parsing fails, the page still comes back non-null with hasMore false, so callers
			// must check that flag and not just test for null.
			handler.handleResult(result);
		} catch (Exception e) {
			try {
				// 失败后尝试备用地址
				request.setUsePrimary(false);
				KugouHttpClient httpClient = KugouHttpClient.create();
				httpClient.execute(request, handler);
				handler.handleResult(result);
			} catch (Exception e1) {
				StatisticsHelper.start(new NetSongPercentTask(KugouApplication.getAppContext(), 2));
				billsPage = null;
			}	
		} 
		return billsPage; 
	}
	
}
