/*
 * Performs the blocking registration and account calls on the looper passed in and posts each
 * outcome to fragment.uiHandler, where RegisterUiHandler applies it. Before each reply, the code
 * removes any pending message with the same what, so at most one result of each kind waits in the
 * queue.
 */
package com.zaltatro.android.useraccount;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.info.model.MediaItem;
import com.zaltatro.framework.info.model.ResultInfo;
import com.zaltatro.framework.info.model.TrackInfo;
import com.zaltatro.framework.user.AccountExistChecker;
import com.zaltatro.framework.user.AccountExistResult;
import com.zaltatro.framework.user.PhoneRegisterManager;
import com.zaltatro.framework.user.SmsCodeSender;
import com.zaltatro.framework.user.UserRegister;

class RegisterWorkHandler extends Handler {
	final CloudRegisterFragment fragment;

	public RegisterWorkHandler(CloudRegisterFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Message msg2;
		switch (msg.what) {
		case 1:
			MediaItem item = (MediaItem) msg.obj;
			if (UserRegister.getInstance().register(item)) {
				msg2 = Message.obtain();
				msg2.what = 1;
				msg2.obj = item;
				this.fragment.uiHandler.removeMessages(1);
				this.fragment.uiHandler.sendMessage(msg2);
			} else {
				this.fragment.uiHandler.removeMessages(2);
				this.fragment.uiHandler.sendEmptyMessage(2);
			}
			break;
		case 2:
			ResultInfo resultInfo = new SmsCodeSender().sendSmsCode(this.fragment.phoneEdit.getText().toString(),
					String.valueOf(1), String.valueOf(PlayerBridge.getListSize()));
			msg2 = new Message();
			msg2.what = 5;
			msg2.obj = resultInfo;
			this.fragment.uiHandler.removeMessages(5);
			this.fragment.uiHandler.sendMessage(msg2);
			// Starts the resend countdown one second later.
			this.fragment.uiHandler.removeMessages(3);
			this.fragment.uiHandler.sendEmptyMessageDelayed(3, 1000L);
			break;
		case 5:
			TrackInfo trackInfo = (TrackInfo) msg.obj;
			PhoneRegisterManager manager = PhoneRegisterManager.getInstance();
			// Only CloudRegisterActivity sends what 5 (sendBind).
			if (((CloudRegisterActivity) this.fragment).useCaptcha) {
				// This handler only ever switches captcha use on in the manager, never off.
				manager.setUseCaptcha(true);
			}
			if (manager.register(trackInfo)) {
				msg2 = Message.obtain();
				msg2.what = 8;
				msg2.obj = trackInfo;
				this.fragment.uiHandler.removeMessages(8);
				this.fragment.uiHandler.sendMessage(msg2);
			} else {
				this.fragment.uiHandler.removeMessages(9);
				this.fragment.uiHandler.sendEmptyMessage(9);
			}
			break;
		case 10:
			String account = (String) msg.obj;
			AccountExistResult result1 = new AccountExistChecker().checkAccountExists(account);
			// Results are dropped while a submission is in progress, and a status other than 1
			// sends nothing.
			if (!this.fragment.submitting)
				if ((result1.status == 1) && ("1".equals(result1.exists)))
					this.fragment.uiHandler.sendEmptyMessage(11);
				else if (result1.status == 1)
					this.fragment.uiHandler.sendEmptyMessage(12);
			break;
		case 13:
			msg2 = Message.obtain();
			// The checked account travels on as obj, so the UI handler receives it with what 14 or
			// 15.
			msg2.obj = msg.obj;
			account = (String) msg.obj;
			result1 = new AccountExistChecker().checkAccountExists(account);
			if (result1.status == 1)
				if ("1".equals(result1.exists)) {
					msg2.what = 14;
					this.fragment.uiHandler.removeMessages(14);
					this.fragment.uiHandler.sendMessage(msg2);
				} else {
					msg2.what = 15;
					this.fragment.uiHandler.removeMessages(15);
					this.fragment.uiHandler.sendMessage(msg2);
				}
			else {
				// When the check does not return status 1, only the progress dialog is closed;
				// with no dialog, the break skips super.handleMessage.
				if (this.fragment.progressDialog == null)
					break;
				this.fragment.progressDialog.dismiss();
			}
		}
		super.handleMessage(msg);
	}
}
