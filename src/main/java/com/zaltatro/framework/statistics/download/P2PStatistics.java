/*
 * Carries seven integer counters of one P2P transfer. The engine fills them through setters,
 * readers use the getters, and writeToParcel flattens them to seven ints. No setter checks its
 * value, so any int is kept as given, and every counter starts at zero.
 */
package com.zaltatro.framework.statistics.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Figures of one P2P transfer as the P2P engine reports them (averages and percentages), sent by
 * the P2P statistics report. Parcelled in P2PStatisticsCreator's order.
 */
public class P2PStatistics implements Parcelable {

	/**
	 * The fields are declared in the same order in which writeToParcel writes them.
	 */
	private int avgP2P;
	private int avgP2S;
	private int avgP2SP;
	private int avgSrc;
	private int perValidSrc;
	private int perP2PDown;
	private int perDuplicate;

	public static final Parcelable.Creator<P2PStatistics> CREATOR = new P2PStatisticsCreator();

	public void setAvgP2P(int avgP2P) {
		this.avgP2P = avgP2P;
	}

	public void setAvgP2S(int avgP2S) {
		this.avgP2S = avgP2S;
	}

	public void setAvgP2SP(int avgP2SP) {
		this.avgP2SP = avgP2SP;
	}

	public void setAvgSrc(int avgSrc) {
		this.avgSrc = avgSrc;
	}

	public void setPerValidSrc(int perValidSrc) {
		this.perValidSrc = perValidSrc;
	}

	public void setPerP2PDown(int perP2PDown) {
		this.perP2PDown = perP2PDown;
	}

	public void setPerDuplicate(int perDuplicate) {
		this.perDuplicate = perDuplicate;
	}

	public int getAvgP2P() {
		return avgP2P;
	}

	public int getAvgP2S() {
		return avgP2S;
	}

	public int getAvgP2SP() {
		return avgP2SP;
	}

	public int getAvgSrc() {
		return avgSrc;
	}

	public int getPerValidSrc() {
		return perValidSrc;
	}

	public int getPerP2PDown() {
		return perP2PDown;
	}

	public int getPerDuplicate() {
		return perDuplicate;
	}

	@Override
	public int describeContents() {
		// Nothing special such as a file descriptor is written, so no content flags are set.
		return 0;
	}

	/** Same order as P2PStatisticsCreator.createStatistics. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Seven ints make 28 bytes. A reader that reads a different count or order would shift
		// every later value.
		dest.writeInt(avgP2P);
		dest.writeInt(avgP2S);
		dest.writeInt(avgP2SP);
		dest.writeInt(avgSrc);
		dest.writeInt(perValidSrc);
		dest.writeInt(perP2PDown);
		dest.writeInt(perDuplicate);
	}
}
