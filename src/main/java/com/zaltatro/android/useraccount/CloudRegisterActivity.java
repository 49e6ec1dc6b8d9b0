package com.zaltatro.android.useraccount;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.KGCaptcha;
import com.zaltatro.tv.android.R;

/**
 * 另一种注册方式: 用户名注册 (mode 2, cmd 401) 或手机号注册 (mode 3, 短信验证码 cmd 409, 然后 cmd 406).
 * It is the screen that CloudRegisterFragment's "select_change_reg_text" opens. It keeps that
 * screen's work and UI handlers (RegisterWorkHandler, RegisterUiHandler), its countdown, its
 * username and phone checks and its result dialogs, and binds the fields they use to its own
 * layout. The account input of the current mode is accountEdit; phoneEdit is the phone input.
 */
public class CloudRegisterActivity extends CloudRegisterFragment {

	/** 2 用户名注册, 3 手机号注册 */
	int mode;
	/** True when no code is asked for (username registration). */
	boolean skipCodeCheck;
	/**
	 * Set by RegisterUiHandler (what 15): the picture captcha replaces the SMS code, and
	 * RegisterWorkHandler then registers the phone without the SMS code.
	 */
	boolean useCaptcha;

	EditText accountEdit;
	EditText confirmEdit;
	TextView titleText;
	TextView accountLabel, phoneLabel;
	TextView accountHint, phoneHint;
	EditText accountInputView, phoneInputView;
	View accountDivider, phoneDivider;
	Button phoneSendButton;
	View phoneLinkRow;
	private KGCaptcha captchaView;
	private RegisterModeSwitchListener modeSwitchListener;

	/**
	 * Called from CloudRegisterFragment.onCreate in place of its own view setup.
	 */
	@Override
	void initViews() {
		setContentView(R.layout.cloud_register_activity);
		titleText = (TextView) findViewById(R.id.cloud_register_title);
		accountLabel = (TextView) findViewById(R.id.cloud_register_account_label);
		phoneLabel = (TextView) findViewById(R.id.cloud_register_phone_label);
		accountInputView = (EditText) findViewById(R.id.cloud_register_account_edit);
		phoneInputView = (EditText) findViewById(R.id.cloud_register_phone_edit);
		accountHint = (TextView) findViewById(R.id.cloud_register_account_hint);
		phoneHint = (TextView) findViewById(R.id.cloud_register_phone_hint);
		accountDivider = findViewById(R.id.cloud_register_account_divider);
		phoneDivider = findViewById(R.id.cloud_register_phone_divider);
		phoneSendButton = (Button) findViewById(R.id.cloud_register_send_code);
		phoneLinkRow = findViewById(R.id.cloud_register_code_layout);
		verifyCodeEdit = (EditText) findViewById(R.id.cloud_register_code_edit);
		captchaView = (KGCaptcha) findViewById(R.id.captcha);
		passwordEdit = (EditText) findViewById(R.id.cloud_register_password_edit);
		confirmEdit = (EditText) findViewById(R.id.cloud_register_confirm_edit);
		registerButton = (Button) findViewById(R.id.cloud_register_submit);

		// The fields the shared handlers and checks of CloudRegisterFragment use.
		usernameEdit = accountInputView;
		phoneEdit = phoneInputView;
		getCodeButton = phoneSendButton;
		usernameRightIcon = (ImageView) findViewById(R.id.cloud_register_account_right);
		// RegisterUiHandler (what 12) marks a free username on emailRightIcon.
		emailRightIcon = usernameRightIcon;
		phoneRightIcon = (ImageView) findViewById(R.id.cloud_register_phone_right);

		accountInputView.setOnFocusChangeListener(new UsernameFocusListener(this));
		phoneInputView.setOnFocusChangeListener(new RegisterFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		confirmEdit.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		phoneSendButton.setOnClickListener(new RegisterSubmitClickListener(this));
		registerButton.setOnClickListener(new RegisterButtonClickListener(this));
		findViewById(R.id.cloud_register_cancel).setOnClickListener(new CancelClickListener(this));
		modeSwitchListener = new RegisterModeSwitchListener(this);
		View switchText = findViewById(R.id.cloud_register_switch_mode);
		switchText.setOnClickListener(modeSwitchListener);
		// Starts with username registration: the switch goes from any mode but 2 to mode 2.
		mode = 3;
		modeSwitchListener.onClick(switchText);
	}

	/**
	 * Called by RegisterModeSwitchListener just before it flips the mode: clears the form and
	 * points accountEdit and skipCodeCheck at the other mode.
	 */
	void resetForm() {
		boolean toPhone = (mode == 2);
		accountInputView.setText("");
		phoneInputView.setText("");
		verifyCodeEdit.setText("");
		passwordEdit.setText("");
		confirmEdit.setText("");
		usernameRightIcon.setVisibility(View.INVISIBLE);
		phoneRightIcon.setVisibility(View.INVISIBLE);
		useCaptcha = false;
		hideCaptchaInput();
		accountEdit = toPhone ? phoneInputView : accountInputView;
		skipCodeCheck = !toPhone;
	}

	/**
	 * The account of the current mode: a phone number in mode 3, else a username.
	 */
	boolean validateUsername(String account, View anchorView) {
		if (mode == 3) {
			return checkPhone(account, anchorView);
		}
		return checkUsername(account, anchorView);
	}

	/**
	 * The code: the picture captcha when it is shown, else the SMS code, which must not be empty.
	 */
	boolean validateInput(String code, View anchorView) {
		if (useCaptcha ? captchaView.verify(code) : !TextUtils.isEmpty(code)) {
			return true;
		}
		showTip(anchorView, getString(R.string.love_register_verifiy_code_tips));
		return false;
	}

	static boolean validatePhone(CloudRegisterActivity activity, String phone, View anchorView) {
		return activity.checkPhone(phone, anchorView);
	}

	/**
	 * 密码长度必须为6-16位
	 */
	static boolean validatePassword(CloudRegisterActivity activity, String password,
			boolean isNewPassword, View anchorView) {
		if (password.length() < 6 || password.length() > 16) {
			activity.showTip(anchorView, activity.getString(R.string.love_register_password_tip));
			return false;
		}
		return true;
	}

	static boolean validateConfirmPassword(CloudRegisterActivity activity, String confirm,
			View anchorView) {
		if (!confirm.equals(activity.passwordEdit.getText().toString())) {
			activity.showTip(anchorView, "两次输入的密码不一致");
			return false;
		}
		return true;
	}

	/**
	 * params: account, code (null when skipped), password, confirm password. The account is also
	 * sent as the nickname. Username registration goes to UserRegister (what 1), phone
	 * registration to PhoneRegisterManager (what 5).
	 */
	static void submitRegister(CloudRegisterActivity activity, String[] params) {
		if (activity.mode == 3) {
			activity.submitting = true;
			activity.sendBind(params[0], params[1], params[2], params[0]);
		} else {
			activity.sendRegister(params[0], params[2], params[3], "", params[0]);
		}
	}

	void showProgress() {
		showWaitingDialog();
	}

	/**
	 * The form stays disabled while the progress dialog shows; RegisterUiHandler closes it on
	 * every result.
	 */
	void disableForm() {
		setFormEnabled(false);
		if (progressDialog != null) {
			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					setFormEnabled(true);
				}
			});
		} else {
			setFormEnabled(true);
		}
	}

	private void setFormEnabled(boolean enabled) {
		accountEdit.setEnabled(enabled);
		verifyCodeEdit.setEnabled(enabled);
		passwordEdit.setEnabled(enabled);
		confirmEdit.setEnabled(enabled);
		registerButton.setEnabled(enabled);
	}

	void onCancel() {
		finish();
	}

	/**
	 * RegisterUiHandler (what 5): the SMS code was sent; the code row opens.
	 */
	@Override
	void showVerifyStep(String phoneNumber) {
		phoneLinkRow.setVisibility(View.VISIBLE);
		phoneHint.setText(getString(R.string.love_register_verification_code_tips, phoneNumber));
		phoneHint.setVisibility(View.VISIBLE);
		verifyCodeEdit.requestFocus();
	}

	void showCaptchaInput() {
		captchaView.refresh();
		captchaView.setVisibility(View.VISIBLE);
		phoneLinkRow.setVisibility(View.VISIBLE);
		verifyCodeEdit.setText("");
		verifyCodeEdit.requestFocus();
	}

	void hideCaptchaInput() {
		captchaView.setVisibility(View.GONE);
	}
}
