/*
 * Holds one song entry and converts it to a SongInfo. The fields go to setters with different
 * names: type to duration, size to width, duration to rank, order to size, and quality to level.
 * The height is always 2.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.android.common.entity.SongInfo;

public class SongEntry
{
  private int songId;
  private int type;
  private int duration;
  private int order;
  private int size;
  private String name;
  private int quality;

  public SongEntry(int songId, int type, int duration, int order, int size, String name, int quality)
  {
    this.songId = songId;
    this.type = type;
    this.duration = duration;
    this.order = order;
    this.size = size;
    this.name = name;
    this.quality = quality;
  }

  /**
   * SongEntryList uses this to keep its entries sorted.
   */
  public int getOrder()
  {
    return this.order;
  }

  public SongInfo toSong()
  {
    SongInfo songInfo = new SongInfo();
    songInfo.setDuration(this.type);
    songInfo.setSongName(this.name);
    songInfo.setHeight(2);
    songInfo.setWidth(this.size);
    songInfo.setRank(this.duration);
    // The SongInfo size is 0 when type is 1; otherwise it takes the order value.
    songInfo.setSize(this.type == 1 ? 0 : this.order);
    songInfo.setLevel(this.quality);
    return songInfo;
  }
}
