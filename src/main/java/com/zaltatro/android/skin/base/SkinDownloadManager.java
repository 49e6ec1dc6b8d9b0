/*
 * Keeps an int state for each registered key. A new registration starts at 0, and registering
 * again keeps the current state. Keys that are not registered read as 0, and setState ignores
 * them.
 */
package com.zaltatro.android.skin.base;

import java.util.HashMap;

public class SkinDownloadManager
{
  private HashMap states = new HashMap();

  public void register(String key)
  {
    if (!this.states.containsKey(key))
      this.states.put(key, new Integer(0));
  }

  public synchronized void unregister(String key)
  {
    this.states.remove(key);
  }

  public synchronized boolean isRegistered(String key)
  {
    return this.states.containsKey(key);
  }

  public void setState(String key, int state)
  {
    if (isRegistered(key))
      this.states.put(key, new Integer(state));
  }

  public int getState(String key)
  {
    return isRegistered(key) ? ((Integer)this.states.get(key)).intValue() : 0;
  }
}
