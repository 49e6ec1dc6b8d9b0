/*
 * Callbacks for the edit-mode footer, fired on a button click and on hide().
 */
package com.zaltatro.android.common.widget;

import android.view.View;

public abstract interface FooterActionListener
{
  public abstract void onActionClicked(View view);
  
  public abstract void onHidden();
}
