/*
 * Lets SkinController use an activity without keeping it alive. Each method gets the host from the
 * weak reference and drops the call once the host is gone.
 */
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
  private Reference hostRef;

  public SkinHostRef(SkinHost host)
  {
    // The activity passes itself here, so only this weak link ties it to the controller.
    this.hostRef = new WeakReference(host);
  }

  @Override
  public Activity getActivity()
  {
    SkinHost host = this.hostRef != null ? (SkinHost)this.hostRef.get() : null;
    // Returns null once the host has been collected.
    return host != null ? host.getActivity() : null;
  }

  @Override
  public void unregisterSkinReceiver(BroadcastReceiver receiver)
  {
    SkinHost host = this.hostRef != null ? (SkinHost)this.hostRef.get() : null;
    // If the host is gone, the receiver is not unregistered and nothing is reported.
    if (host != null)
      host.unregisterSkinReceiver(receiver);
  }

  @Override
  public void registerSkinReceiver(BroadcastReceiver localReceiver,
                                   IntentFilter localIntentFilter)
  {
    SkinHost host = this.hostRef != null ? (SkinHost)this.hostRef.get() : null;
    // Registration is silently skipped when no host remains.
    if (host != null)
      host.registerSkinReceiver(localReceiver, localIntentFilter);
  }

  @Override
  public void setSkinFactory(LayoutInflater.Factory factory)
  {
    SkinHost host = this.hostRef != null ? (SkinHost)this.hostRef.get() : null;
    // The factory is installed only while the host is reachable.
    if (host != null)
      host.setSkinFactory(factory);
  }

  @Override
  public void dispatchSkinEvent(int changeType)
  {
    SkinHost host = this.hostRef != null ? (SkinHost)this.hostRef.get() : null;
    // Events are lost without a signal after the host is collected.
    if (host != null)
      host.dispatchSkinEvent(changeType);
  }
}
