/*
 * Screen where the user enters an invite code. A tap on submit posts the code to checkHandler,
 * which runs on the dedicated checkThread. The reply comes back through resultHandler on the main
 * thread, which dismisses progressDialog3 and shows the outcome. The handlers, inputs and dialog
 * are package fields so those helper classes can reach them.
 */
package com.zaltatro.android.app.invitecode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

public class InviteActivity extends AbsBaseActivity {
  private Button submitButton;
  EditText codeInput;
  TextView resultText;
  ProgressDialog progressDialog3;
  Handler resultHandler = new ResultHandler(this);
  private LooperThread checkThread;
  CheckHandler checkHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.invite_activity);
    progressDialog3 = new ProgressDialog(this);
    progressDialog3.setMessage("校验中，请稍后...");
    submitButton = (Button) findViewById(R.id.invite_btn);
    submitButton.setOnClickListener(new SubmitClickListener(this));
    codeInput = (EditText) findViewById(R.id.invite_code);
    resultText = (TextView) findViewById(R.id.invite_result);
    checkThread = new LooperThread("invite check");
    // LooperThread's constructor waits until its looper exists, so getLooper does not return null
    // here.
    checkHandler = new CheckHandler(this, checkThread.getLooper());
    // If CommonUtils reports the device as invited, the form is skipped and the media screen opens
    // at once.
    if (CommonUtils.isInvited(this)) {
      startActivity(new Intent(this, MediaActivity.class));
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Ends the worker loop and drops queued results so none reach the finished activity.
    checkThread.quitLooper();
    resultHandler.removeCallbacksAndMessages(null);
  }


}
