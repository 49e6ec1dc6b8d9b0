/*
 * Holds the decoded reply to a set-detail query. SetDetailHandler fills the header fields and
 * appends one CloudSongFile per record, in reply order. Only the result code, create time and song
 * list can be read back here; the other setters store values that have no getter in this class.
 */
package com.zaltatro.framework.cloud.request;

import java.util.ArrayList;

public class SetDetail
{
  private int userId;
  private int setId;
  private int createTime;
  private int updateTime;
  private int songCount;
  private int totalSize;
  private short resultCode;
  /**
   * The list starts empty and is never set to null, so getSongs returns an empty list rather than
   * null when the reply had no records or was not parsed.
   */
  private ArrayList songs = new ArrayList(0);

  public boolean addSong(int type, int bitrate, byte[] fingerprint, int durationMs, int fileSize, int sampleRate, short channels, String fileName, int codec, byte[] hash, int extraFlag, int extraCode)
  {
    if (this.songs == null)
      this.songs = new ArrayList(1);
    this.songs.add(new CloudSongFile(type, bitrate, fingerprint, durationMs, fileSize, sampleRate, channels, fileName, codec, hash, extraFlag, extraCode));
    return true;
  }

  public ArrayList getSongs()
  {
    return this.songs;
  }

  public void setSetId(int setId)
  {
    this.setId = setId;
  }

  public void setUserId(int userId)
  {
    this.userId = userId;
  }

  public int getCreateTime()
  {
    return this.createTime;
  }

  public void setCreateTime(int createTime)
  {
    this.createTime = createTime;
  }

  public void setUpdateTime(int updateTime)
  {
    this.updateTime = updateTime;
  }

  public void setSongCount(int songCount)
  {
    this.songCount = songCount;
  }

  public void setTotalSize(int totalSize)
  {
    this.totalSize = totalSize;
  }

  public short getResultCode()
  {
    return this.resultCode;
  }

  public void setResultCode(short resultCode)
  {
    this.resultCode = resultCode;
  }
}
