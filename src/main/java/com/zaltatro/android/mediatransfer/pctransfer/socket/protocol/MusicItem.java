/*
 * Record for one music entry, built by ProtocolMessage.parse for command 3; the constructor takes
 * name before hash.
 */
package com.zaltatro.android.mediatransfer.pctransfer.socket.protocol;

public class MusicItem
{
	public String hash;
	public String name;
	public int size;
	public int songId;

	public MusicItem()
	{
	}

	public MusicItem(String name, String hash, int size, int songId)
	{
		this.hash = hash;
		this.name = name;
		this.size = size;
		this.songId = songId;
	}
}
