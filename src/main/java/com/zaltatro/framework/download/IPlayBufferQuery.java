/*
 * Looks up playback data for a URL; PlayBufferInfo pairs a play position with a buffer size, both
 * fixed by its constructor and exposed through getters.
 */
package com.zaltatro.framework.download;

public interface IPlayBufferQuery {
	public Object query(String url);	
	
	public class PlayBufferInfo{
		long playPosition;
		long playBufferSize;	
		
		public PlayBufferInfo(long position, long bufferSize)
		{
			playPosition = position;
			playBufferSize = bufferSize;
		}		
		public long getPlayPosition() {
			return playPosition;
		}
		public long getPlayBufferSize() {
			return playBufferSize;
		}				
	}
}
