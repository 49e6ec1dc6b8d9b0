/*
 * Draws random ints in [0, n), redrawing while the result equals the previous one, unless n is 1.
 */
package com.zaltatro.framework.service;

import java.util.Random;

class NonRepeatingRandom {
	/**
	 * This starts at 0, so the first call with n above 1 never returns 0.
	 */
	private int lastValue;
	private Random random;

	public NonRepeatingRandom() {
		random = new Random();
	}

	public int next(int n) {
		int nextValue = random.nextInt(n);

		while (nextValue == lastValue && n > 1) {
			nextValue = random.nextInt(n);
		}

		lastValue = nextValue;
		return lastValue;
	}
}
