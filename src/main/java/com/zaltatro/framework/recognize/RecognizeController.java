/*
 * Runs one song-recognition session: start launches a RecordThread that reports to
 * RecognizeHandler, and search later sends the recorder's output to the server, trying the primary
 * URL first and then the backup. running and requestId are changed only inside synchronized
 * methods, and each stop or cancel bumps requestId so that results from earlier searches are
 * dropped.
 */
package com.zaltatro.framework.recognize;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsCallback;
import com.zaltatro.framework.netmusic.bills.remote.BillSongsResult;
import com.zaltatro.framework.recognize.request.RecognizeRequest;
import com.brirebex.musicclient.RecordThread;

import java.util.ArrayList;
import java.util.HashSet;

public class RecognizeController {
	boolean running;
	int requestId = 1;// 用于丢弃已停止的搜索：ui线程收到0x2711消息时若编号不符则不处理。
	private RecordThread worker;
	RecognizeListener listener;
	/**
	 * Built with the constructing thread's Looper, so the controller must be created on a thread
	 * that has one; listener callbacks then arrive on that thread.
	 */
	Handler handler = new RecognizeHandler(this);

	public RecognizeController(RecognizeListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike stop, this also calls setSuppressResult(true) on the worker and reports onCancelled instead of
	 * onStopped.
	 */
	public synchronized void cancel() {
		if (running) {
			requestId++;// 停止线程就+1，让后台正在进行的请求不在处理。
			if (worker != null) {
				worker.setStopRequested(true);
				worker.setSuppressResult(true);
			}
			running = false;
			if (listener != null)
				listener.onCancelled();
		}
	}

	/**
	 * Calling this when already stopped only logs, and onStopped fires only on the change from
	 * running to stopped.
	 */
	public synchronized void stop() {
		LogUtil.logInfo("STOP==音乐猎人：" + running);
		if (running) {
			requestId++;
			if (worker != null) {
				worker.setStopRequested(true);
			}
			running = false;
			if (listener != null)
				listener.onStopped();
		}
	}

	/**
	 * 取消识别并丢弃录音线程, 界面退出或断网时调用.
	 */
	public synchronized void release() {
		cancel();
		worker = null;
	}

	public synchronized void start(Context c) {
		if (!running) {
			running = true;
			String capkey = ServerConfig.getInstance().getMusicHunterKey();
			worker = new RecordThread(handler, RecorderParams.first(c), RecorderParams.second(c),
									  RecorderParams.third(c), RecorderParams.fourth(c), RecorderParams.fifth(), capkey);
			// Each start replaces the earlier worker reference with a new recorder.
			worker.start();
			if (listener != null)
				listener.onStarted();
		}
	}
	// 歌曲识别的请求
	RecognizeResult search(String rawKey) {
		RecognizeResult ret = null;
		if (!TextUtils.isEmpty(rawKey)) {
			BillSongsResult bsr = new BillSongsResult();
			RecognizeResult pending = new RecognizeResult(bsr, false);
			try {
				RecognizeRequest req = new RecognizeRequest(rawKey);

				if (req.isRawJsonEmpty()) {
					pending.setRetryable(false);
					return pending;
				}
				BillSongsCallback cb = new BillSongsCallback("听歌识曲");

				try {
					req.setUsePrimary(true);
					KugouHttpClient.create().execute(req, cb);
				} catch (Exception e) {
					try {
						req.setUsePrimary(false);
						KugouHttpClient.create().execute(req, cb);
					} catch (Exception x) {
						pending.selectServerUrl(false);
						pending.setFailed(true);
						return pending;
					}
				}

				cb.handleResult(bsr);
				if (bsr.getRecordCount() < 0) {
					pending.selectServerUrl(req.isUsePrimary());
					return pending;
				}

				if (bsr.getSongs() != null) {
					removeDuplicates(bsr.getSongs());
				}

				boolean hasResults = req.isFlagged()
						&& bsr.getSongs() != null && bsr.getSongs().size() > 0;
				ret = new RecognizeResult(bsr, hasResults);
				ret.selectServerUrl(req.isUsePrimary());

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return ret;
	}

	/**
	 * Keeps a song only when its display name is non-empty and neither that name nor its hash
	 * value has been seen; i advances only on a keep, because remove shifts later items down.
	 * Example: A/h1, A/h2, B/h1, C/h3 leaves A/h1 and C/h3.
	 */
	private void removeDuplicates(ArrayList songs) {
		if (songs.size() > 1) {
			// remove songs without a url and duplicates by url or title
			HashSet filearr = new HashSet();
			HashSet titlearr = new HashSet();
			String filepath;
			String title;
			for (int i = 0; i < songs.size();) {
				filepath = ((KGSong) songs.get(i)).getDisplayName();
				title = ((KGSong) songs.get(i)).getHashValue();
				if ((!TextUtils.isEmpty(filepath)) && !filearr.contains(filepath)
					&& !titlearr.contains(title)) {
					filearr.add(filepath);
					titlearr.add(title);
					i++;
				} else
					songs.remove(i);
			}
		}
	}
}
