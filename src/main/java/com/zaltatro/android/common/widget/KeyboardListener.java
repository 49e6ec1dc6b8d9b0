/*
 * Keyboard events: dismissal, one key press, and a reset after the input is cleared.
 */
package com.zaltatro.android.common.widget;

public abstract interface KeyboardListener
{
  public abstract void onDismiss();
  
  public abstract void onKeyInput(char key);
  
  public abstract void onKeyReset(char key);
}
