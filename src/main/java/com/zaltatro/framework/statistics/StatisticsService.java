/*
 * Collects trace records and uploads them, with performance reporting alongside. When this client
 * is picked by the configured percent or tracing is forced, addRecord buffers strings in memory. A
 * timer fires once per configured period and either sends the buffer or writes it, compressed, to
 * a private cache file. Cached files are resent later and deleted once every record in them goes
 * through. The constructor also registers the performance alarm receiver, queues a first cache
 * upload and arms the alarm, and shutdown undoes these steps and flushes whatever is still
 * buffered.
 */
package com.zaltatro.framework.statistics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.util.zip.ZipUtils;
import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.easytrace.EasytraceSender;
import com.zaltatro.framework.statistics.easytrace.StatUtils;
import com.zaltatro.framework.statistics.report.PlaybackStatEvent;
import com.zaltatro.framework.statistics.tasks.PerformanceReporter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.apache.http.util.ByteArrayBuffer;

public class StatisticsService {

	/**
	 * Buffered trace strings, also used as their own lock; created only when tracing is enabled at
	 * construction.
	 */
	private List pendingRecords;
	private Timer flushTimer;
	private int intervalSeconds;
	private boolean isPicked = false;
	/**
	 * Cache file for this instance, named by construction time; sendCachedFiles picks up every
	 * file whose name starts with statistics, older instances' files included.
	 */
	private String fileName;

	private Object lock = new Object();
	Context context;

	/**
	 * @param context
	 *            A context used for the alarm, the receiver and the cache
	 *            files in the app's private storage
	 */
	public StatisticsService(Context context) {
		this.context = context;

		float percent = ServerConfig.getInstance().getEasyTracePercent();
		LogUtil.logDebug("KGEasytraceService", "picked percent : " + percent);
		// Decided once per instance; isTraceEnabled still lets forced tracing override it.
		isPicked = CommonUtils.pickByPercent(percent);
		intervalSeconds = ServerConfig.getInstance().getEasyTracePeriod();
		fileName = "statistics" + System.currentTimeMillis() + ".dat";

		LogUtil.logDebug("KGEasytraceService", "picked up : " + isTraceEnabled());
		if (isTraceEnabled()) {
			pendingRecords = new ArrayList();
			flushTimer = new Timer();
			// The period is in seconds: for 60 the first flush runs after 60000 ms and then every
			// 60000 ms.
			flushTimer.schedule(new TraceFlushTask(this), intervalSeconds * 1000, intervalSeconds * 1000);
		}

		alarmReceiver = new PerformanceAlarmReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION);
		context.registerReceiver(alarmReceiver, intentFilter);

		// Assigned before the cache task is queued, since that task and the alarm receiver both
		// read uploader on other threads.
		uploader = PerformanceReporter.getInstance(context);

		if (isStatisticsEnabled()) {
			StatisticsExecutor.getInstance().execute(new CacheSendTask(this));
		}

		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent performanceIntent = new Intent();
		performanceIntent.setAction(ACTION);
		PendingIntent performancePi = PendingIntent.getBroadcast(context, 0, performanceIntent, 0);

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.SECOND, 5);
		// The first performance alarm goes off five seconds after construction, and the receiver
		// then re-arms it every 20 minutes.
		alarmMgr.set(AlarmManager.RTC, cal.getTimeInMillis(), performancePi);
	}

	PerformanceReporter uploader;
	public static final String ACTION = "com.zaltatro.android.action.performance";
	private PerformanceAlarmReceiver alarmReceiver;

	/**
	 * Collect record in pendingRecords
	 */
	public void addRecord(final String content) {
		// Exceptions are only logged, so a failed add drops that one record.
		try {
			if (isTraceEnabled()) {
				synchronized (pendingRecords) {
					pendingRecords.add(content);
				}
			}
		} catch (Exception e) {
			LogUtil.logDebug("test", "trace Task error : " + e.getMessage());
		}
	}

	public void initStatistics() {
		PlaybackStatEvent.init(context);
	}

	/**
	 * 前台统计事件
	 */
	public void logEvent(String names) {
		PlaybackStatEvent.markRemoved(names);
	}

	/**
	 * Whether records are collected: always when tracing is forced,
	 * otherwise when this client was picked by the configured percent.
	 * 
	 * @return
	 */
	public boolean isTraceEnabled() {
		if (CommonUtils.isTraceForced()) {
			return true;
		}
		return isPicked;
	}

	public boolean isStatisticsEnabled() {
		// Uploads happen only after the remote config has arrived and the device reports a network
		// connection.
		return ((AppStartup) KugouApplication.getProcessController()).getSettings().isConfigArrived()
				&& CommonUtils.isNetworkAvailable(context);
	}

	public void sendCachedFiles() {
		synchronized (lock) {
			FileInputStream fis = null;
			try {
				// Scans all of the app's private files, not just this instance's file.
				String[] files = context.fileList();
				LogUtil.logDebug("KGEasytraceService", "files : " + files.length);
				for (String file : files) {
					if (!file.startsWith("statistics")) {
						continue;
					}
					File f = context.getFileStreamPath(file);
					if (!f.exists()) {
						continue;
					}

					LogUtil.logDebug("KGEasytraceService", "Cache file length : " + f.length());
					boolean flag = true;
					EasytraceSender sender = new EasytraceSender();
					byte bytesArray[] = new byte[4];
					byte buffer[] = new byte[1024];
					int read;
					// Closes the previous file's stream before opening the next one; the last
					// stream is closed in finally.
					closeQuietly(fis);
					fis = context.openFileInput(file);
					// each record is a 4-byte length followed by that many bytes
					while (fis.read(bytesArray) != -1) {
						read = ByteUtil.bytesToInt(bytesArray);
						ByteArrayBuffer byteArr = new ByteArrayBuffer(read);
						// Reads the body in pieces of at most 1024 bytes, so a 3000-byte record
						// takes reads of 1024, 1024 and 952.
						while (read > 0) {
							int bufferlen = fis.read(buffer, 0, read > buffer.length ? buffer.length : read);
							read -= bufferlen;
							byteArr.append(buffer, 0, bufferlen);
						}
						// Stops at the first record the sender rejects and keeps the file, so the
						// whole file, including records already sent, is tried again on a later
						// call.
						if (!sender.sendBytes(byteArr.toByteArray())) {
							flag = false;
							break;
						}
					}
					if (flag) {
						LogUtil.logDebug("KGEasytraceService", "send cache successfully");
						f.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.logDebug("KGEasytraceService", "send cache failed: " + e.getMessage());
			} finally {
				closeQuietly(fis);
			}
		}
	}

	public void flushPendingRecords() {
		List records = null;
		// Chunks are taken and the list cleared under the list's lock, so records added meanwhile
		// go to the next flush; the file writes then run outside that lock.
		synchronized (pendingRecords) {
			if (pendingRecords.size() == 0) {
				return;
			}
			records = splitIntoChunks(pendingRecords);
			pendingRecords.clear();
		}
		for (Iterator iterator = records.iterator(); iterator.hasNext();) {
			String content = (String) iterator.next();
			saveToCache(content);
		}

	}

	public void saveToCache(String content) {
		synchronized (lock) {
			FileOutputStream stream = null;
			try {
				LogUtil.logDebug("KGEasytraceService", "save content : " + content);
				// Each record is written as a 4-byte length followed by the GBK-encoded,
				// compressed bytes, the layout sendCachedFiles reads back.
				stream = context.openFileOutput(fileName, Context.MODE_APPEND);
				byte[] data = ZipUtils.compress(content.getBytes("GBK"), -1);
				stream.write(ByteUtil.intToBytes(data.length));
				stream.write(data);
				Log.e("devuser", "save length : " + data.length);
			} catch (IOException e) {
				e.printStackTrace();
				LogUtil.logDebug("KGEasytraceService", "save failed");
			} finally {
				closeQuietly(stream);
			}
			return;
		}

	}

	public void sendRecords() {
		LogUtil.logDebug("KGEasytraceService", "send");
		// Earlier cached files are resent first, and chunks that fail in this call are cached for
		// a later one.
		sendCachedFiles();

		List records = null;
		synchronized (pendingRecords) {
			if (pendingRecords.size() == 0) {
				return;
			}
			records = splitIntoChunks(pendingRecords);
			pendingRecords.clear();
		}

		EasytraceSender sender = new EasytraceSender();
		for (Iterator iterator = records.iterator(); iterator.hasNext();) {
			String content = (String) iterator.next();
			if (!sender.sendString(content)) {
				LogUtil.logDebug("KGEasytraceService", "send failed, and save");
				saveToCache(content);
				continue;
			}
		}
	}

	/**
	 * Joins records with CRLF and closes a chunk once it passes 4096 chars, so a chunk can exceed
	 * 4096 by up to one record; 100 records of 50 chars (52 with CRLF) close the first chunk at
	 * record 79, at 4108 chars.
	 */
	public List splitIntoChunks(List records) {
		List results = new ArrayList();
		StringBuilder builder = new StringBuilder();
		for (Iterator iterator = records.iterator(); iterator.hasNext();) {
			String line = (String) iterator.next();
			builder.append(line).append('\r').append('\n');
			if (builder.length() > 4096) {
				results.add(builder.toString());
				builder = new StringBuilder();
			}
		}

		if (builder.length() != 0) {
			results.add(builder.toString());
		}
		return results;
	}

	public void configure(int event, boolean startNow) {
		uploader.dispatch(event, startNow);
	}

	/**
	 * Close errors are ignored so that cleanup in finally blocks cannot throw.
	 */
	public void closeQuietly(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * With the timer cancelled, the records still buffered go to the cache file for a later run to
	 * send.
	 */
	public void shutdown() {
		if (isTraceEnabled()) {
			flushTimer.cancel();
			flushTimer.purge();
			flushPendingRecords();
		}
		context.unregisterReceiver(alarmReceiver);
		uploader.flushPending();
		StatUtils.clearCachedId();
	}
}
