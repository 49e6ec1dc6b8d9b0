/*
 * Keeps a sliding window of the latest samples plus a running sum, so the integer average needs no
 * rescan.
 */
package com.zaltatro.framework.download;

import java.util.ArrayList;

public class SpeedSampler {
	public SpeedSampler(int sampleCount) {
		windowSize = sampleCount;
	}

	public synchronized void clear() {
		samples.clear();
		sum = 0;
	}

	public synchronized void addSample(long value) {
		// With window 3 holding 4, 5 and 6, adding 7 drops 4; the sum becomes 18 and the average
		// 6.
		if (samples.size() >= windowSize) {
			long first = ((Long) samples.get(0)).longValue();
			sum -= first;
			samples.remove(0);
		}
		samples.add(value);
		sum += value;
	}

	public synchronized long getAverage() {
		return samples.size() != 0 ? sum / samples.size() : 0;
	}

	private ArrayList samples;
	private int windowSize;
	private long sum;

	{
		samples = new ArrayList();
	}
}
