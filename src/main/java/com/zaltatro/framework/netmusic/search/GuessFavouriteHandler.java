/*
 * Turns a recommendation response into a BillsPage of KGSong entries. handleBytes stores the UTF-8
 * body and reports an empty or missing body to statistics; handleResult then parses that text into
 * the page it is given. hasMore also serves as the success flag: it is true only when status is
 * "1". Otherwise the page title carries the server's error text or a fixed unknown-error message.
 * Each parse reports 1 or 2 to the statistics task, depending on that flag.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.StringUtil;
import com.zaltatro.framework.netmusic.bills.entity.BillsPage;
import com.zaltatro.framework.netmusic.bills.entity.FileNameInfo;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.NetSongPercentTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuessFavouriteHandler implements ResponseListener {
	/**
	 * Supplies the file name that each parsed song is created with.
	 */
	final GuessFavouriteProtocol protocol;

	public GuessFavouriteHandler(GuessFavouriteProtocol protocol) {
		this.protocol = protocol;
	}
	private String responseText;
	
	@Override
	public void handleResult(Object result) {
		BillsPage page = (BillsPage) result;
		parseResult(page);
	}

	@Override
	public void handleBytes(byte[] responseBytes) {
		int mode = 1;
		// A null body and an empty body both count as mode 2 and leave responseText as it was.
		if ((responseBytes != null) && (responseBytes.length > 0)) 
			try {
				responseText = new String(responseBytes, "UTF-8");
			} catch (Exception localException) {
			}
		else {
			mode = 2;
		}
		StatisticsHelper.start(new NetSongPercentTask(KugouApplication.getAppContext(), mode));
	}

	public void parseResult(BillsPage page) {
		if (page != null) {
			try {
				// If no body arrived, responseText is null, this constructor throws, and the catch
				// marks the page as failed.
				JSONObject json = new JSONObject(responseText);
				String status = json.getString("status");
				if (status == null) {
					page.setHasMore(false);
				} else {
					// The status is compared as text, and getString also returns a numeric 1 as
					// the string "1".
					if ("1".equalsIgnoreCase(json.getString("status"))) {
								page.setHasMore(true);
								page.setCount(json.getInt("recordcount"));
								ArrayList songs = new ArrayList(0);
								JSONArray array = json.getJSONArray("data");
								int len = array.length();
								for (int i = 0; i < len; i++) {
									JSONObject songJ = array.getJSONObject(i);
									// Uses the file name stored in the protocol's constructor, not
									// the one passed for the current request.
									KGSong song = new KGSong(protocol.fileName);

									// The parser splits the raw file name into a display name and
									// an extra part.
									FileNameInfo fileInfo = StringUtil
											.parseBracketedTitle(songJ
													.getString("filename"));
									song.setDisplayName(fileInfo.getName());
									song.setExtraInfo(fileInfo.getExtension());

									song.setSize(songJ.getLong("size"));
									song.setHashValue(songJ.getString("hash"));
									song.setBitrate(songJ.getInt("bitrate"));
									song.setM4aSize(songJ.getInt("m4asize"));
									song.setExtName(songJ.getString("extname"));
									// Scaled by 1000, so 215 becomes 215000.
									song.setDuration(songJ
											.getLong("timelength") * 1000);
									song.setType(1);
									song.setHash320(songJ.getString("320hash"));
									song.setSize320(songJ.getInt("320size"));
									// These four keys are optional. The first missing one skips
									// the rest of this group, but the song is still added with
									// everything set before it.
									try {
										song.setMvHashValue(songJ
												.getString("mvhash"));
										song.setSqHash(songJ
												.getString("sqhash"));
										song.setSqSize(songJ.getInt("sqsize"));
										song.setStatus(songJ.getInt("feetype"));
									} catch (Exception e) {
									}
									songs.add(song);
								}
								// Replaces the page's items with this batch. The line is reached
								// only if every song parsed.
								page.setItems(songs);
					} else {
							page.setHasMore(false);
							page.setTitle(json.getString("error"));
					}
				}
				
			} catch (Exception e) {
				// Any parse error, including a missing required key in a single song, drops the
				// whole batch. hasMore and count may already have been set, but the items are left
				// unchanged.
				page.setHasMore(false);
				page.setTitle("未知错误");
			}
			if (page.isHasMore()) {
				StatisticsHelper.start(new NetSongPercentTask(KugouApplication.getAppContext(), 1));
			} else {
				StatisticsHelper.start(new NetSongPercentTask(KugouApplication.getAppContext(), 2));
			}
		}
	}
	
}
