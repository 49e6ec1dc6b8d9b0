/*
 * Collects SongEntry objects in ascending order value, together with paging fields that callers
 * set. addEntry places each new entry after the last existing entry whose order is not greater, so
 * entries with equal order keep their insertion order. The list is created on the first addEntry,
 * so getEntries returns null until something is added.
 */
package com.zaltatro.framework.cloud.request;

import java.util.ArrayList;

public class SongEntryList
{
  private int total;
  private int offset;
  private int limit;
  private int count;
  private int pageIndex;
  private ArrayList entries;
  private short flag;

  public SongEntryList()
  {
    this.entries = null;
  }

  public boolean addEntry(int songId, int type, int duration, int order, int size, String name, int quality)
  {
    if (this.entries == null)
      this.entries = new ArrayList(1);
    SongEntry entry = new SongEntry(songId, type, duration, order, size, name, quality);
    if (this.entries.size() > 0)
    {
      int last = this.entries.size() - 1;
      // search backwards for the last entry whose order is not greater
      int position = last;
      // Example with orders [1,3,5]: adding 3 stops at index 1 and inserts at 2, giving [1,3,3,5].
      // Adding 7 stops at the last index and appends. Adding 0 runs to -1 and inserts at the
      // front.
      while ((position >= 0) && (((SongEntry)this.entries.get(position)).getOrder() > order))
        position--;
      // Stopping at the last index means the new order is at least the largest one, so a plain
      // append keeps the list sorted.
      if (position == last)
      {
        this.entries.add(entry);
        return true;
      }
      if (position != -1)
      {
        this.entries.add(position + 1, entry);
        return true;
      }
      this.entries.add(0, entry);
      return true;
    }
    this.entries.add(entry);
    return true;
  }

  public void setTotal(int total)
  {
    this.total = total;
  }

  public void setOffset(int offset)
  {
    this.offset = offset;
  }

  public void setLimit(int limit)
  {
    this.limit = limit;
  }

  public void setCount(int count)
  {
    this.count = count;
  }

  public void setPageIndex(int pageIndex)
  {
    this.pageIndex = pageIndex;
  }

  public ArrayList getEntries()
  {
    return this.entries;
  }

  public short getFlag()
  {
    return this.flag;
  }

  public void setFlag(short flag)
  {
    this.flag = flag;
  }
}
