/*
 * Parses one page of ranking songs and records network statistics. During the request the client
 * passes the body to handleBytes, which keeps the UTF-8 text and logs a result code, and calls the
 * ResponseCallback methods, which stamp start and end times on the owning RankingSongLoader and
 * log the elapsed time when the response is done. Afterwards the loader calls handleResult with
 * its BillSongsResult, and parse fills the timestamp, the total and a list of KGSong objects built
 * from data.info.
 */
package com.zaltatro.android.netmusic.bills.rankinglist.request;

import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.net.ResponseCallback;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.FileNameInfo;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;
import com.zaltatro.framework.statistics.tasks.NetSongTimeTask;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RankingSongParser
    implements ResponseCallback, ResponseListener
{

    final RankingSongLoader loader;
    /**
     * Null until handleBytes receives a non-empty body; parse does nothing while it is null or
     * empty.
     */
    private String json;

    @Override
    public void handleResult(Object obj)
    {
        parse((BillSongsResult)obj);
    }

    private String sourceTag;
    public RankingSongParser(RankingSongLoader rankingsongloader, String sourceTag)
    {
        loader = rankingsongloader;
        this.sourceTag = sourceTag;
    }

	public void parse(BillSongsResult result) {
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonobject = new JSONObject(json);
				int status = jsonobject.getInt("status");
				// Status 0 leaves the result untouched, so the loader finds no song list and
				// returns null.
				if (status == 0) {

				} else {

					JSONObject jsonobject1 = jsonobject.getJSONObject("data");
					JSONArray jsonarray = new JSONArray(
							jsonobject1.getString("info"));
					ArrayList arraylist = new ArrayList(0);
					// timestamp and total are optional: if either is missing the songs are still
					// parsed, and a failing timestamp also leaves total unset because the later
					// call never runs.
					try {
						result.setLoadedAt(jsonobject1.getLong("timestamp"));
						result.setRecordCount(jsonobject1.getInt("total"));
					} catch (Exception e) {
					}
					int arraylength = jsonarray.length();

					if (arraylength > 0) {
						for (int i = 0; i < arraylength; i++) {
							JSONObject item = jsonarray.getJSONObject(i);
							// Each song carries the sourceTag that was handed down from the
							// loader.
							KGSong info = new KGSong(sourceTag);
							// StringUtil.parseBracketedTitle splits the raw filename into the
							// display name and the extra info stored with it.
							FileNameInfo bracketedTitle = StringUtil
									.parseBracketedTitle(item
											.getString("filename"));
							info.setDisplayName(bracketedTitle.getName());
							info.setExtraInfo(bracketedTitle.getExtension());
							info.setSize((item.getLong("filesize")));
							info.setHashValue(item.getString("hash"));
							info.setBitrate(item.getInt("bitrate"));
							info.setExtName(item.getString("extname"));
							// The duration value is multiplied by 1000, so 215 is stored as
							// 215000.
							info.setDuration((item.getLong("duration") * 1000));
							info.setMvHashValue(item.getString("mvhash"));
							info.setM4aSize(item.getInt("m4afilesize"));
							info.setHash320(item.getString("320hash"));
							info.setSize320(item.getInt("320filesize"));
							info.setSqHash(item.getString("sqhash"));
							info.setSqSize(item.getInt("sqfilesize"));
							info.setStatus(item.getInt("feetype"));
							info.setType(1);
							arraylist.add(info);
						}

					}
					// Any missing key throws JSONException before this line, so one bad entry
					// leaves the page with no song list at all rather than a partial one.
					result.setSongs(arraylist);
				}
			} catch (JSONException ex) {

			}
		}
	}

	@Override
	public void handleBytes(byte abyte0[]) {
		// Logs code 2 when the body is null or empty and code 1 otherwise, even when UTF-8
		// decoding fails.
		int param = 2;
		if (abyte0 != null && abyte0.length > 0) {
			try {
				String str = new String(abyte0, "UTF-8");
				json = str;
				param = 1;
			} catch (UnsupportedEncodingException ex) {
				param = 1;
			}
		}
		StatisticsHelper.start(new NetSongPercentTask(KugouApplication
				.getAppContext(), param));
	}

	@Override
	public void onRequestStart() {
		// The timing fields live on the loader, which registered this parser as the client's
		// transfer listener.
		loader.startTime = System.currentTimeMillis();
	}

	@Override
	public void onStatusCode(int i) {
		// Only 200 and 206 record an end time; any other status leaves endTime as it was, which is
		// 0 on a fresh loader.
		if ((i == 200) || (i == 206)) {
			loader.endTime = System.currentTimeMillis();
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
		// A positive difference is required: start 5000 with end still 0 gives -5000 and logs
		// nothing, while start 5000 and end 5350 logs 350.
		if ((loader.endTime - loader.startTime) > 0) {
			StatisticsHelper.start(new NetSongTimeTask(KugouApplication
					.getAppContext(), (loader.endTime - loader.startTime)));
		}
	}
}
