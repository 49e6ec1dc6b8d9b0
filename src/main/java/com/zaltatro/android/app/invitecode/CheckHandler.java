/*
 * Runs one invite-code check per message on a background looper: the code string arrives in
 * msg.obj from SubmitClickListener and is sent as a GET request. The reply is parsed into an int,
 * and that int goes back to the activity's main-thread ResultHandler as the message's what field.
 */
package com.zaltatro.android.app.invitecode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.invitecode.check.CheckRequest;
import com.zaltatro.android.app.invitecode.check.CheckResponseParser;
import com.zaltatro.android.app.invitecode.check.CheckResult;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

class CheckHandler extends Handler {
  final InviteActivity activity;

  public CheckHandler(InviteActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Obtained from resultHandler so the reply is delivered on the main thread, not on this
    // worker.
    Message result = activity.resultHandler.obtainMessage();
    String code = (String) msg.obj;
    CheckRequest request = new CheckRequest(code);
    // -1 stays when no body was parsed, and ResultHandler shows that as a network error.
    CheckResult response = new CheckResult(-1);
    ResponseListener listener = new CheckResponseParser();
    try {
      KugouHttpClient.create().execute(request, listener);
    } catch (Exception e) {
      result.what = -1;
    }
    listener.handleResult(response);
    result.what = response.getValue();
    activity.resultHandler.sendMessage(result);
  }
}
