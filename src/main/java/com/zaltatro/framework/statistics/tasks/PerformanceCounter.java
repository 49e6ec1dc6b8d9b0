/*
 * Holds one counter type, its two stored counts and the reporter it belongs to; nothing changes
 * these values after construction.
 */
package com.zaltatro.framework.statistics.tasks;

/**
 * 一类性能计数：type为计数类型，freq和total为保存的两个计数
 */
class PerformanceCounter {
	final PerformanceReporter owner;
	private int type;
	private int freq;
	private int total;

	PerformanceCounter(PerformanceReporter owner, int type, int freq, int total) {
		this.owner = owner;
		this.type = type;
		this.freq = freq;
		this.total = total;
	}

	public int getType() {
		return type;
	}

	public int getFreq() {
		return freq;
	}

	public int getTotal() {
		return total;
	}
}
