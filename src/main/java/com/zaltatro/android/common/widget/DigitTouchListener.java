/*
 * Touch handler for the digit grid that reports a key press to keyboard listeners and records the
 * digit in the shared input buffer.
 */
package com.zaltatro.android.common.widget;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.tv.android.R;

class DigitTouchListener
  implements View.OnTouchListener
{
  final keyboard owner;

  DigitTouchListener(keyboard owner)
  {
    this.owner = owner;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Action 1 is ACTION_UP and 0 is ACTION_DOWN; only a down event on a tagged key produces
    // input.
    if (event.getAction() == 1) {
      view.setPressed(false);
      return false;
    }
    if (event.getAction() != 0) {
      view.setPressed(false);
      return true;
    }
    int position = ((Integer)view.getTag(R.layout.keyboard_item)).intValue();
    // A tag of -1 marks a slot with no icon, which ignores touches.
    if (position == -1) {
      return true;
    }
    view.setPressed(true);
    this.owner.notifyKeyInput(this.owner.keyAdapter.getChar(position));
    // Appends position + 1, which matches keyChars; for example, position 4 reports '5' and
    // appends 5.
    this.owner.inputBuffer.append(position + 1);
    return true;
  }
}
