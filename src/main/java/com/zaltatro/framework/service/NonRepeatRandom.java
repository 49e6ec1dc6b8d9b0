/*
 * Returns random indexes below max that differ from the previous result whenever max exceeds 1.
 */
package com.zaltatro.framework.service;

import java.util.Random;

class NonRepeatRandom {

	private Random random;
	/**
	 * Starts at 0, so with max above 1 the first call never returns 0.
	 */
	private int lastIndex;

	public NonRepeatRandom() {

		random = new Random();
	}

	public int nextDifferentRandom(int max) {

		int next;
		do {
			next = random.nextInt(max);
		} while (next == lastIndex && max > 1);
		lastIndex = next;
		return lastIndex;
	}

}
