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
	/** P2P transfer figures; null when the file came over plain HTTP. Not parcelled. */
	private P2PStatistics p2pStatistics;
	private long lastNotifyTime;

	public static final Parcelable.Creator CREATOR = new StatisticsCreator();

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

	/** Brings the elapsed time up to now, while the transfer runs. */
	public synchronized void update() {
		if (!this.finished) {
			this.elapsedTime = System.currentTimeMillis() - this.startTime;
		}
	}

	public long getStartTime() {
		return startTime;
	}

	/** The time the transfer took (ms). */
	public long getDuration() {
		return elapsedTime;
	}

	/** Marks the transfer finished at the given time. */
	public synchronized void setEndTime(long time) {
		this.endTime = time;
		this.elapsedTime = time - this.startTime;
		this.finished = true;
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

	public P2PStatistics getP2PStatistics() {
		return p2pStatistics;
	}

	/**
	 * The holder the P2P engine fills with its figures for this transfer (created on first use).
	 */
	public synchronized P2PStatistics getStatData() {
		if (p2pStatistics == null) {
			p2pStatistics = new P2PStatistics();
		}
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
