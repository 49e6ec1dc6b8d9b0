/*
 * Click listener shared by the footer buttons that passes the clicked view to
 * EditModeFooter.notifyAction.
 */
package com.zaltatro.android.common.widget;

import android.view.View;

class FooterClickListener
  implements View.OnClickListener
{
  final EditModeFooter owner;

  FooterClickListener(EditModeFooter owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onClick(View view)
  {
    this.owner.notifyAction(view);
  }
}
