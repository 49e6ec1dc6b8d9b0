/*
 * Touch handler for the keyboard's function row, covering delete, zero and exit by position.
 * Delete removes one character and schedules a clear-all if the key is held. Exit schedules a
 * delayed dismiss through KeyboardHandler.
 */
package com.zaltatro.android.common.widget;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.tv.android.R;

class FunctionTouchListener
  implements View.OnTouchListener
{
  final keyboard owner;

  FunctionTouchListener(keyboard owner)
  {
    this.owner = owner;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    Log.i("11111", "action_down");
    // Read before the action check, so every view using this listener must carry an Integer tag
    // under this key, as KeyboardAdapter sets.
    int position = ((Integer)view.getTag(R.layout.keyboard_item)).intValue();
    if (event.getAction() == 1)
    {
      view.setPressed(false);
      if (position == 0) {
        // Releasing delete before 500 ms cancels the pending clear-all, so a short tap removes
        // only one character.
        this.owner.handler.removeMessages(2);
      }
      return false;
    }
    if (event.getAction() != 0) {
      return true;
    }
    view.setPressed(true);
    switch (position)
    {
    case 0: 
      // With an empty buffer the press is not consumed and nothing is reported.
      if (this.owner.inputBuffer.length() == 0) {
        return false;
      }
      this.owner.notifyKeyInput('d');
      this.owner.inputBuffer.deleteCharAt(this.owner.inputBuffer.length() - 1);
      // holding delete for 500 ms clears the whole input
      this.owner.handler.removeMessages(2);
      this.owner.handler.sendEmptyMessageDelayed(2, 500L);
      break;
    case 1: 
      this.owner.notifyKeyInput('0');
      this.owner.inputBuffer.append("0");
      break;
    case 2: 
      // Message 1 makes KeyboardHandler dismiss the keyboard 250 ms later.
      this.owner.handler.sendEmptyMessageDelayed(1, 250L);
      break;
    default: 
      break;
    }
    return true;
  }
}
