/*
 * Holds one transfer's state for TaskObserver reports: path, display name, size, percent progress,
 * a numeric state and a sampled speed. The senders shown use state 1 at start, 2 while data moves,
 * 3 when done and 5 when cancelled. addTransferred adds up bytes, and updateSpeed turns them into
 * bytes per millisecond at most about once a second.
 */
package com.zaltatro.framework.wifi.ap;

public class TransferProgress {
	private String path;
	private int progress;
	private int state;
	private String displayName;
	private long fileSize;
	private long lastSampleTime;
	private int currentSpeed;
	private long bytesSinceSample;
	private long startOffset;

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getPath() {
		return path;
	}

	public int getState() {
		return state;
	}

	void setState(int state) {
		this.state = state;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * Callers pass System.currentTimeMillis(), so this value also seeds lastSampleTime for the
	 * first speed sample.
	 */
	void setStartOffset(long offset) {
		this.startOffset = offset;
		this.lastSampleTime = offset;
	}

	void addTransferred(long increment) {
		this.bytesSinceSample += increment;
	}

	// 更新当前的速度
	boolean updateSpeed() {
		// No sample is taken in states 1 and 3, and true is returned. Otherwise, for example,
		// 250000 bytes over 1250 ms gives a speed of 200.
		if (this.state != 1 && this.state != 3) {
			long elapsed = System.currentTimeMillis() - this.lastSampleTime;
			if (elapsed > 1000L) {
				this.currentSpeed = (int) (this.bytesSinceSample / elapsed);
				this.lastSampleTime = System.currentTimeMillis();
				this.bytesSinceSample = 0L;
				return true;
			}
			return false;
		}
		return true;
	}

	public int getCurrentSpeed() {
		return this.currentSpeed;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public String toString() {
		StringBuilder builder=new StringBuilder();
		builder.append("[");
		builder.append("path : ");
		builder.append(path);
		builder.append(" displayName : ");
		builder.append(displayName);
		builder.append(" progress : ");
		builder.append(progress);
		builder.append(" currentSpeed : ");
		builder.append(currentSpeed);
		builder.append(" ]");
		return builder.toString();
	}
	
}
