package com.zaltatro.framework.statistics.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Transfer statistics of one download: sizes and times, plus the connection it went through.
 * Parcelled in the order StatisticsCreator reads: five longs, finished as an int, status.
 */
public class Statistics implements Parcelable {

	/** Progress is reported to listeners at most this often. */
	private static final long NOTIFY_INTERVAL_MS = 1000L;

	long totalSize;
	long downloadedSize;
	long startTime;
	long endTime;
	long elapsedTime;
	boolean finished;
	int status;

	/** Connection type of the transfer (as from NetworkType). Not parcelled. */
	private int connectionType;
	private long lastNotifyTime;

	/** P2P下载时由P2P引擎填写，未用P2P时为null */
	private P2PStatistics p2pStatistics;

	public static final Parcelable.Creator<Statistics> CREATOR = new StatisticsCreator();

	public Statistics() {
		this.startTime = System.currentTimeMillis();
	}

	/** Adds bytes received; the elapsed time follows the clock. */
	public synchronized void addTransferredSize(long size) {
		this.downloadedSize += size;
		this.elapsedTime = System.currentTimeMillis() - this.startTime;
	}

	/** True at most once a second, so listeners are not flooded with progress calls. */
	public synchronized boolean shouldNotifyProgress() {
		long now = System.currentTimeMillis();
		if (now - this.lastNotifyTime >= NOTIFY_INTERVAL_MS) {
			this.lastNotifyTime = now;
			return true;
		}
		return false;
	}

	/** Average speed in bytes per second. */
	public int getSpeed() {
		if (elapsedTime <= 0) {
			return 0;
		}
		return (int) (downloadedSize * 1000L / elapsedTime);
	}

	public int getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(int connectionType) {
		this.connectionType = connectionType;
	}

	public long getStartTime() {
		return startTime;
	}

	/**
	 * 下载结束时调用，记下结束时间和耗时
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
		if (startTime > 0) {
			elapsedTime = endTime - startTime;
		}
		finished = true;
	}

	/**
	 * 已用的下载时间（毫秒）
	 */
	public long getDuration() {
		return elapsedTime;
	}

	/**
	 * 下载中时把耗时更新到当前时间，使平均速度随时间变化
	 */
	public void update() {
		if (!finished && startTime > 0) {
			endTime = System.currentTimeMillis();
			elapsedTime = endTime - startTime;
		}
	}

	/**
	 * 平均下载速度（KB/s），还没有耗时时为0
	 */
	public int getAverageSpeed() {
		if (elapsedTime <= 0) {
			return 0;
		}
		return (int) (downloadedSize * 1000 / elapsedTime / 1024);
	}

	/**
	 * 交给P2P引擎填写的统计对象，第一次取时创建
	 */
	public P2PStatistics getStatData() {
		if (p2pStatistics == null) {
			p2pStatistics = new P2PStatistics();
		}
		return p2pStatistics;
	}

	/**
	 * P2P统计，没有用P2P下载时为null
	 */
	public P2PStatistics getP2PStatistics() {
		return p2pStatistics;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Same order as StatisticsCreator.createStatistics. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(totalSize);
		dest.writeLong(downloadedSize);
		dest.writeLong(startTime);
		dest.writeLong(endTime);
		dest.writeLong(elapsedTime);
		dest.writeInt(finished ? 1 : 0);
		dest.writeInt(status);
	}
}
