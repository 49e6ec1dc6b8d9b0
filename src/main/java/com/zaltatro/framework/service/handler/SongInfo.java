/*
 * Carries a title and an artist in a message's obj for MetaHandler.
 */
package com.zaltatro.framework.service.handler;

class SongInfo {
	public String title;
	public String artist;
}
