/*
 * Callbacks for knob progress: repeated while dragging, then once when committed.
 */
package com.zaltatro.android.app.eq.widget;

public abstract interface RoundKnobChangeListener
{
  public abstract void onProgressCommitted(int paramInt);

  public abstract void onProgressChanging(int paramInt);
}
