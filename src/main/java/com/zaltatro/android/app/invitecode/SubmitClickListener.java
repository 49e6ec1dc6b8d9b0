/*
 * Handles the submit tap. An empty code only shows a toast and leaves the dialog hidden. Otherwise
 * the progress dialog is shown and the code is sent as msg.obj to checkHandler, whose reply later
 * dismisses the dialog through ResultHandler.
 */
package com.zaltatro.android.app.invitecode;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class SubmitClickListener implements View.OnClickListener {
  final InviteActivity activity;

  SubmitClickListener(InviteActivity activity) {
    this.activity = activity;
  }

  @Override // android.view.View.OnClickListener
  public void onClick(View v) {
    String code = activity.codeInput.getText().toString();
    if (TextUtils.isEmpty(code)) {
      this.activity.showToast("请输入邀请码！");
      return;
    }
    this.activity.progressDialog3.show();
    Message msg = activity.checkHandler.obtainMessage();
    msg.obj = code;
    activity.checkHandler.sendMessage(msg);
  }
}
