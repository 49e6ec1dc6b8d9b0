/*
 * Fetches the ranking list with an empty parameter table through KugouHttpClient, then calls the
 * parser's handleResult with a scratch RankingItem. The parser appends the entries to the shared
 * rankings field and copies the response status into that scratch item. load returns the filled
 * list only when that status is exactly 1, and null otherwise.
 */
package com.zaltatro.android.netmusic.bills.rankinglist.request;

import android.content.Context;

import com.zaltatro.android.netmusic.bills.rankinglist.RankingItem;
import com.zaltatro.framework.common.net.KugouHttpClient;

import java.util.ArrayList;
import java.util.Hashtable;

public class RankingListLoader {
	private Context context;
	/**
	 * Filled by RankingListParser through its package-private loader reference and never cleared
	 * here, so each load call appends to what earlier calls left.
	 */
	ArrayList rankings;

	public RankingListLoader(Context context1) {
		context = context1;
		rankings = new ArrayList();
	}

	public ArrayList load() {
		ArrayList result;
		RankingListRequest rankinglistrequest;
		RankingListParser rankinglistparser;
		RankingItem rankinglistentry;
		Hashtable hashtable;
		KugouHttpClient kugouhttpclient;
		result = null;
		hashtable = new Hashtable(0);
		rankinglistrequest = new RankingListRequest(this);
		rankinglistentry = new RankingItem();
		rankinglistparser = new RankingListParser(this);
		rankinglistrequest.setParams(hashtable);
		try {
			kugouhttpclient = KugouHttpClient.create();
			kugouhttpclient.setRetryOnFailure(true);
			kugouhttpclient.execute(rankinglistrequest, rankinglistparser);
		} catch (Exception e) {
			// Any exception while creating or executing the client returns null before anything is
			// parsed.
			return result;
		}
		rankinglistparser.handleResult(rankinglistentry);
		// Only status 1 returns the list; another non-zero status can still append entries to
		// rankings while load returns null.
		if (rankinglistentry.getId() == 1)
			result = rankings;
		return result;
	}
}
