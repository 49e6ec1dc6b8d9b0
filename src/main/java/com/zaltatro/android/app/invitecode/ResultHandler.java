/*
 * Receives check results on the main thread, hides the progress dialog and maps msg.what to an
 * outcome. 0 is a rejected code. 1 records the invite, opens the media screen and closes the
 * activity. Any other value, such as -1 from a failed request or an empty reply, shows the network
 * error text.
 */
package com.zaltatro.android.app.invitecode;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class ResultHandler extends Handler {
  final InviteActivity activity;

  ResultHandler(InviteActivity activity) {
    this.activity = activity;
  }

  @Override // android.os.Handler
  public void handleMessage(Message msg) {
    activity.progressDialog3.dismiss();
    switch (msg.what) {
      case 0:
        activity.resultText.setText("校验失败，请重新输入验证码!");
        break;
      case 1:
        activity.resultText.setText("校验成功!");
        CommonUtils.markInvited(activity);
        activity.startActivity(new Intent("com.zaltatro.android.VIEW_MEDIA"));
        activity.finish();
        break;
      default:
        activity.resultText.setText(R.string.net_error);
        break;
    }
  }
}
