/*
 * Carries two ints and two texts as one seek-bar update message payload.
 */
package com.zaltatro.android.app.player;

class PlayerUpdateArgs {
	int firstInt;
	int secondInt;
	String firstText;
	String secondText;
}
