/*
 * Fetches one page of the songs in a ranking. It sends rankid, ranktype, pagesize and page as
 * string parameters and lets RankingSongParser fill a BillSongsResult. The parser is also the
 * transfer listener and writes startTime and endTime on this loader for timing statistics. A
 * failed request is tried once more on a fresh client, and a second failure logs a statistics
 * event and returns null.
 */
package com.zaltatro.android.netmusic.bills.rankinglist.request;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;

import java.util.Hashtable;

public class RankingSongLoader
{

    private int rankId;
    private int rankType;
    private String sourceTag;
    /**
     * Package-private because RankingSongParser writes both times: start on request start, end on
     * a 200 or 206 status.
     */
    long startTime;
    long	endTime;

    public RankingSongLoader(int id, int rankType, String sourceTag)
    {
        rankId = id;
        this.rankType = rankType;
        this.sourceTag = sourceTag;
    }

	public BillSongsResult fetchSongs(int page, int pageSize) {
		// Pages start at 1; zero or a negative page returns null without any request.
		if (page < 1) {
			return null;
		}
		
		Hashtable params = new Hashtable();
		params.put("rankid", String.valueOf(rankId));
		params.put("ranktype", String.valueOf(rankType));
		params.put("pagesize", String.valueOf(pageSize));
		params.put("page", String.valueOf(page));

		RankingSongRequest request = new RankingSongRequest(this);
		RankingSongParser parser = new RankingSongParser(this, sourceTag);
		BillSongsResult result = new BillSongsResult();
		KugouHttpClient client = KugouHttpClient.create();
		request.setParams(params);
		client.setRetryOnFailure(true);
		client.setTransferListener(parser);
		try {
			client.execute(request, parser);
		} catch (Exception e) {
			// The retry client is created without setTransferListener, so the parser's timing
			// callbacks are registered only for the first attempt.
			client = KugouHttpClient.create();
			client.setRetryOnFailure(true);
			try {
				client.execute(request, parser);
			} catch (Exception exception) {
				// Code 2 is the same value handleBytes logs for an empty body.
				StatisticsHelper.start(new NetSongPercentTask(
						KugouApplication.getAppContext(), 2));
				return null;
			}
		}

		parser.handleResult(result);

		// A null song list means the body was empty, the status was 0 or parsing stopped before
		// setSongs; either check returns null instead of a partial page.
		if (result.getSongs() == null || result.getRecordCount() < 0) {
			return null;
		}
		return result;
	}
}
