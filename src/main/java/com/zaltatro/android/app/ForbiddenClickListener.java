/*
 * Closes the forbidden-screen activity on any click of the view it is attached to; the clicked
 * view is not inspected.
 */
package com.zaltatro.android.app;

import android.view.View;

class ForbiddenClickListener
  implements View.OnClickListener
{
  final ForbiddenActivity activity;

  ForbiddenClickListener(ForbiddenActivity paramForbiddenActivity)
  {
    this.activity = paramForbiddenActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
