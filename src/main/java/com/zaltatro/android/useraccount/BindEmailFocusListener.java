/*
 * When the watched view loses focus, passes the current text of the fragment's verifyCodeEdit to
 * checkVerifyCode, anchored at that view; gaining focus does nothing.
 */
package com.zaltatro.android.useraccount;

import android.view.View;

class BindEmailFocusListener
  implements View.OnFocusChangeListener
{
  final UserBindFragment fragment;

  BindEmailFocusListener(UserBindFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (!hasFocus)
      this.fragment.checkVerifyCode(this.fragment.verifyCodeEdit.getText().toString(), view);
  }
}
