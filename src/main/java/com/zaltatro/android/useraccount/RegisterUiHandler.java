/*
 * Applies the results of registration work to the register screen on this handler's thread. Every
 * message first dismisses any progress dialog, and its what code then picks the step. Codes 1 and
 * 8 are successful registrations that broadcast the new credentials, and 2 and 9 are failures that
 * allow resubmitting. Codes 11 and 12 report whether an account exists, 5 is the SMS-code reply, 3
 * is the resend countdown, and 14 and 15 answer an account check. RegisterWorkHandler posts these
 * messages, and what 3 also reposts itself.
 */
package com.zaltatro.android.useraccount;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.base.SkinUtils;
import com.zaltatro.framework.info.model.MediaItem;
import com.zaltatro.framework.info.model.ResultInfo;
import com.zaltatro.framework.info.model.TrackInfo;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.ImeiTypeStatTask;
import com.zaltatro.framework.statistics.tasks.LoginTask;
import com.zaltatro.framework.user.PhoneRegisterManager;
import com.zaltatro.framework.user.UserRegister;
import com.zaltatro.tv.android.R;

class RegisterUiHandler extends Handler {
	final CloudRegisterFragment fragment;

	RegisterUiHandler(CloudRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.fragment.progressDialog != null) {
			this.fragment.progressDialog.dismiss();
		}

		switch (msg.what) {
		case 2:
			// Clearing submitting allows another submission and lets later account checks (worker
			// what 10) report back again.
			this.fragment.submitting = false;
			String errorMsg = UserRegister.getInstance().getErrorMessage();
			// A non-empty server message shows the love_register_username_register text rather
			// than the message itself; with no message, the generic failure text is shown.
			if ((errorMsg != null) && (!errorMsg.equals("")))
				this.fragment.showToastRes(R.string.love_register_username_register);
			else
				this.fragment.showToastRes(R.string.register_fail);
			break;
		case 1:
			MediaItem item = (MediaItem) msg.obj;
			if (item != null) {
				Intent intent = new Intent();
				// Extra "from" defaults to 1, so a missing extra picks the local login action; any
				// other value picks the love login action.
				if (this.fragment.getIntent().getIntExtra("from", 1) == 1)
					intent.setAction("com.zaltatro.android.user_login_local");
				else
					intent.setAction("com.zaltatro.android.user_login_love");
				// Limits the broadcast to receivers in this app's package.
				intent.setPackage(this.fragment.getApplicationContext().getPackageName());
				// The MediaItem's id and type carry the user name and password.
				intent.putExtra("username", item.getId());
				intent.putExtra("password", item.getType());
				this.fragment.sendBroadcast(intent);
				this.fragment.showResultDialog(1);
			}
			// Runs even when the item is null, so it counts every success message, not only sent
			// broadcasts.
			StatisticsHelper.start(new LoginTask(this.fragment.getApplicationContext(),7));
			break;
		case 8:
			TrackInfo info = (TrackInfo) msg.obj;
			if (info != null) {
				Intent intent = new Intent();
				if (this.fragment.getIntent().getIntExtra("from", 1) == 1)
					intent.setAction("com.zaltatro.android.user_login_local");
				else
					intent.setAction("com.zaltatro.android.user_login_love");
				intent.setPackage(this.fragment.getApplicationContext().getPackageName());
				// For phone registration, the TrackInfo's name and genre carry the user name and
				// password.
				intent.putExtra("username", info.getName());
				intent.putExtra("password", info.getGenre());
				this.fragment.sendBroadcast(intent);
				this.fragment.showResultDialog(1);
			}
			StatisticsHelper.start(new LoginTask(this.fragment.getApplicationContext(),7));
			break;
		case 9:
			this.fragment.submitting = false;
			String error = PhoneRegisterManager.getInstance().getError();
			// Two known server errors map to fixed texts (bad verification code, internal server
			// error); any other non-empty error is shown as received; null or empty falls back to
			// register_fail.
			if ((error != null) && ("Bad captcha".equals(error)))
				this.fragment.showToast("验证码错误");
			else if ((error != null) && ("Internal error".equals(error)))
				this.fragment.showToast("服务器内部出错");
			else if ((error != null) && (!"".equals(error)))
				this.fragment.showToast(error);
			else
				this.fragment.showToastRes(R.string.register_fail);
			break;
		case 11:
			// In registerMode 2 the result concerns the phone number, and phoneCheckState -1
			// records it as already taken; other modes show the user-name tip with code 12.
			if (this.fragment.registerMode == 2) {
				this.fragment.phoneRightIcon.setVisibility(View.VISIBLE);
				this.fragment.phoneRightIcon.setBackgroundResource(R.drawable.reg_tip_warning);
				this.fragment.showTip(this.fragment.phoneEdit, "手机号码已注册");
				this.fragment.phoneCheckState = -1;
			} else {
				this.fragment.showUsernameTip(12, this.fragment.usernameEdit);
			}
			break;
		case 12:
			if (this.fragment.registerMode == 2) {
				// phoneCheckState 1 records the number as free.
				this.fragment.phoneCheckState = 1;
				this.fragment.phoneRightIcon.setVisibility(View.VISIBLE);
				this.fragment.phoneRightIcon.setBackgroundResource(R.drawable.reg_tip_right);
			} else {
				this.fragment.emailRightIcon.setVisibility(View.VISIBLE);
				this.fragment.emailRightIcon.setBackgroundResource(R.drawable.reg_tip_right);
			}
			break;
		case 5:
			ResultInfo result = (ResultInfo) msg.obj;
			// Code 1 means the code was sent: the verify counter grows by one and the screen moves
			// to code entry for the typed phone. Code 0 shows the server's text if there is any; a
			// null result or any other code falls back to result dialog 3.
			if ((result != null) && (result.getCode() == 1)) {
				AppStateSettings.getInstance().addVerifiyCount(1);
				this.fragment.showVerifyStep(this.fragment.phoneEdit.getText().toString());
			} else if ((result != null) && (result.getCode() == 0)) {
				if (!TextUtils.isEmpty(result.getName()))
					this.fragment.showToast(result.getName());
				else
					this.fragment.showResultDialog(3);
			} else {
				this.fragment.showResultDialog(3);
			}
			break;
		case 3:
			// The label shows the value before it is decreased. From 180 the button reads 180, 179
			// … 1, and then 0, which the reset overwrites at once.
			this.fragment.getCodeButton.setText(this.fragment.countdownSeconds + "秒后重新获取");
			if (this.fragment.countdownSeconds > 0) {
				this.fragment.countdownSeconds -= 1;
				// Removing pending ticks first keeps a single timer, even though the worker also
				// posts what 3 after each SMS request.
				this.fragment.uiHandler.removeMessages(3);
				this.fragment.uiHandler.sendEmptyMessageDelayed(3, 1000L);
			} else {
				// Resets to 180 for the next request; the return skips super.handleMessage.
				this.fragment.countdownSeconds = 180;
				this.fragment.getCodeButton.setEnabled(true);
				this.fragment.getCodeButton.setBackgroundDrawable(SkinUtils.getDarkLayerDrawable(this.fragment.getActivityContext()));
				this.fragment.getCodeButton.setText("获取验证码");
				return;
			}
			break;
		case 15:
			// What 13 and its replies 14 and 15 come only from CloudRegisterActivity.
			String imei = CommonUtils.getImei(this.fragment.getApplicationContext());
			// This is the object sent with what 13, passed on unchanged by the worker.
			String imeiFromDb = (String) msg.obj;
			// An empty device IMEI is logged as type 1 and can never match, so the captcha input
			// is hidden.
			if (TextUtils.isEmpty(imei)) {
				StatisticsHelper.start(new ImeiTypeStatTask(this.fragment.getApplicationContext(), 1));
			}
			// Only an exact, non-empty match turns the captcha on and logs type 2; any mismatch or
			// null turns it off.
			if ((imei != null) && (!imei.equals("")) && (imeiFromDb != null)
					&& (imei.equals(imeiFromDb))) {
				((CloudRegisterActivity) this.fragment).useCaptcha = true;
				((CloudRegisterActivity) this.fragment).showCaptchaInput();
				StatisticsHelper.start(new ImeiTypeStatTask(this.fragment.getApplicationContext(), 2));
			} else {
				((CloudRegisterActivity) this.fragment).useCaptcha = false;
				((CloudRegisterActivity) this.fragment).hideCaptchaInput();
			}
			break;
		case 14:
			// The same pass-through object as in what 15; an empty value shows no dialog.
			String nickname = (String) msg.obj;
			if (!TextUtils.isEmpty(nickname))
				this.fragment.showRegisteredDialog(this.fragment, nickname);
			break;
		}
		// Reached by every case except the finished countdown.
		super.handleMessage(msg);
	}
}
