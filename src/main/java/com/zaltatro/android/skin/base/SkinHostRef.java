package com.zaltatro.android.skin.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

// Forwards every call to a weakly held host
public class SkinHostRef implements SkinHost
{
  /**
   * Set only in the constructor, so these null checks never fail; a collected host shows up only
   * as get() returning null.
   */
  private Reference hostRef;

  public SkinHostRef(SkinHost host)
  {
    // The weak reference does not keep the host activity from being collected.
    this.hostRef = new WeakReference(host);
  }

  @Override
  public Activity getActivity()
  {
    // Every forwarded call requires the host to still be reachable.
    return this.hostRef != null ? ((SkinHost)this.hostRef.get()).getActivity() : null;
  }

  @Override
  public void unregisterSkinReceiver(BroadcastReceiver receiver)
  {
    if (this.hostRef != null)
      ((SkinHost)this.hostRef.get()).unregisterSkinReceiver(receiver);
  }

  @Override
  public void registerSkinReceiver(BroadcastReceiver localReceiver,
                                   IntentFilter localIntentFilter)
  {
    if (this.hostRef != null)
      ((SkinHost)this.hostRef.get()).registerSkinReceiver(localReceiver, localIntentFilter);
  }

  @Override
  public void setSkinFactory(LayoutInflater.Factory factory)
  {
    if (this.hostRef != null)
      ((SkinHost)this.hostRef.get()).setSkinFactory(factory);
  }

  @Override
  public void dispatchSkinEvent(int changeType)
  {
    if (this.hostRef != null)
      ((SkinHost)this.hostRef.get()).dispatchSkinEvent(changeType);
  }
}
