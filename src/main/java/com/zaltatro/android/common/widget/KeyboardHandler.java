/*
 * Runs the keyboard's delayed actions: message 1 dismisses the popup, and message 2 clears the
 * input buffer and reports a reset.
 */
package com.zaltatro.android.common.widget;

import android.os.Handler;
import android.os.Message;

class KeyboardHandler
  extends Handler
{
  final keyboard owner;

  KeyboardHandler(keyboard owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1: 
      this.owner.dismiss();
      break;
    case 2: 
      this.owner.inputBuffer.delete(0, this.owner.inputBuffer.length());
      // Sent after delete is held for 500 ms; listeners receive 'd' through onKeyReset rather than
      // onKeyInput.
      this.owner.notifyKeyReset('d');
      break;
    default: 
      break;
    }
  }
}
