/*
 * Runs a two-step, phone-based account sign-up screen. The first step checks an 11-digit phone
 * number and can request a verification code. The second step collects username, password,
 * nickname and an optional email, then submits them. Each field is checked when it loses focus and
 * again, in a fixed order, when the register or finish button is pressed; a failed check shows a
 * popup tip anchored to the field and a warning icon beside it. Requests go to workHandler as
 * numbered messages, and the listeners that post them rely on onCreate having built it after the
 * views; registerMode and submitting together decide whether the back button cancels a submission
 * or leaves the screen.
 */
package com.zaltatro.android.useraccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.useraccount.tip.TipPopup;
import com.zaltatro.framework.info.model.MediaItem;
import com.zaltatro.framework.info.model.TrackInfo;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.LoginTask;
import com.zaltatro.tv.android.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudRegisterFragment extends DelegateActivity implements
		View.OnClickListener {
	
	/**
	 * Codes passed to showUsernameTip and showNickNameTip to choose the tip text; existsTip
	 * selects the "already exists" message, which only showUsernameTip handles.
	 */
	private final int emptyTip = 0;
	private final int noDigitTip = 1;
	private final int lengthTip = 2;
	private final int existsTip = 12;
	private final int phoneTip = 3;

	/**
	 * Result codes understood by showResultDialog: registration success, code sent, and code
	 * sending failed.
	 */
	private final int dialogSuccess = 1;
	private final int dialogSent = 2;
	private final int dialogFailed = 3;

	private final int passwordTip = 1;
	private final int emailTip = 2;
	private final int nickNameTip = 5;
	private final int checkPhoneMsg = 3;
	private final int verifyCodeTip = 13;

	private final int sendCodeMsg = 14;
	private final int sendDoneMsg = 15;
	/**
	 * Message "what" codes posted to workHandler. The back button removes pending requests by
	 * these codes, so each kind of request needs its own value within this group.
	 */
	private final int msgBind = 5;
	private final int msgRegister = 1;
	private final int msgCountdown = 2;
	private final int msgPhoneCheck = 8;
	private final int msgVerifyCheck = 9;
	private final int msgCheckName = 10;
	private final int msgNickName = 11;
	private final int msgFinish = 12;

	private TipPopup tipPopup;
	private CommonDialog commonDialog;

	/**
	 * Number of seconds shown on the code button when startCountdown begins.
	 */
	int countdownSeconds = 180;
	int retryLimit = 3;
	TextView selectChangeRegText = null;
	EditText phoneEdit = null;
	EditText usernameEdit = null, passwordEdit = null, nickNameEdit = null,
			verifyCodeEdit = null;
	RelativeLayout usernameLayout = null, phoneLayout = null, emailLayout = null,
			verifyCodeLayout = null, passwordLayout = null, nickNameLayout = null;
	View nextLayout = null, finishLayout = null;
	TextView verifyCodeTips = null;
	EditText emailEdit = null;
	private Button nextButton = null;

	private Button finishButton = null;
	Button registerButton = null;
	Button getCodeButton = null;
	RegisterWorkHandler workHandler = null;
	RegisterUiHandler uiHandler = null;
	public ProgressDialog progressDialog = null;
	ImageView usernameRightIcon = null;
	private ImageView passwordRightIcon = null;
	ImageView phoneRightIcon = null, emailRightIcon = null;
	private ImageView nickNameRightIcon = null, verifyCodeRightIcon = null;
	/**
	 * Set by sendRegister. While true, checkUsername skips its name-exists request, and the back
	 * button may cancel the queued work instead of finishing the screen.
	 */
	boolean submitting = false;
	boolean verifyPending;
	/** -1 the phone number is already registered, 1 it is free (RegisterUiHandler 11/12) */
	int phoneCheckState;
	/**
	 * Checks the username on blur only when it is non-empty, so tabbing past a blank field shows
	 * no tip.
	 */
	View.OnFocusChangeListener usernameFocusListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			String username = editText.getText().toString();
			if (!hasFocus && username.length() != 0) {
				checkUsername(username, editText);
			}
		}
	};
	/**
	 * Unlike the username, the password is checked on blur even when empty, so leaving it blank
	 * shows the length tip at once.
	 */
	View.OnFocusChangeListener passwordFocusListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			String password = editText.getText().toString();
			if (!hasFocus) {
				checkPassword(password, true, editText);
			}
		}
	};
	View.OnFocusChangeListener nickNameFocusListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			String nickName = editText.getText().toString();
			if (!hasFocus && nickName.length() != 0) {
				checkNickName(nickName, editText);
			}
		}
	};
	/**
	 * Checked on every blur; an empty number fails the pattern and shows the phone tip.
	 */
	View.OnFocusChangeListener phoneFocusListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			if (!hasFocus) {
				checkPhone(editText.getText().toString(), editText);
			}
		}
	};
	View.OnFocusChangeListener verifyCodeFocusListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			if (!hasFocus) {
				checkVerifyCode(editText.getText().toString(), editText);
			}
		}
	};
	/**
	 * Email is optional, so an empty field is not checked on blur.
	 */
	View.OnFocusChangeListener emailFocusListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			String email = editText.getText().toString();
			if (!hasFocus && !TextUtils.isEmpty(email)) {
				checkEmail(email, editText);
			}
		}
	};
	/**
	 * With a submission in flight and registerMode at 3 or more, this cancels every queued work
	 * request and returns to the second step. In every other case it closes the screen.
	 */
	View.OnClickListener registerBackListener = new View.OnClickListener() {
		public void onClick(View v) {
			if ((registerMode >= 3) && (submitting)) {
				CloudRegisterFragment.this.submitting = false;
				CloudRegisterFragment.this.workHandler
						.removeMessages(msgBind);
				CloudRegisterFragment.this.workHandler
						.removeMessages(msgRegister);
				CloudRegisterFragment.this.workHandler
						.removeMessages(msgNickName);
				CloudRegisterFragment.this.workHandler
						.removeMessages(msgCheckName);
				CloudRegisterFragment.this.workHandler
						.removeMessages(msgVerifyCheck);
				CloudRegisterFragment.this.workHandler
						.removeMessages(msgPhoneCheck);
				CloudRegisterFragment.this.workHandler
						.removeMessages(msgCountdown);
				// A null token clears every callback and message queued on the UI handler, so
				// nothing already posted there runs after the user backs out.
				CloudRegisterFragment.this.uiHandler
						.removeCallbacksAndMessages(null);
				showAccountStep();
				CloudRegisterFragment.this.registerMode = 2;// 表示在第二步
			} else {
				finish();
			}
		}
	};
	/**
	 * Attached to the success dialog's confirm button: closes the screen and broadcasts the
	 * login-success action so other components can react.
	 */
	DialogInterface.OnClickListener registerDismissListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			CloudRegisterFragment.this.finish();
			CloudRegisterFragment.this.sendBroadcast(new Intent(
					"com.zaltatro.android.login_success"));// 发送一个登入成功的广播
		}
	};
	/**
	 * IME_NULL is the action reported for the Enter key of a hardware keyboard. It is routed to
	 * the register button, whose click handler is this activity's onClick and runs the full check
	 * chain.
	 */
	TextView.OnEditorActionListener emailEditorActionListener = new TextView.OnEditorActionListener() {
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_NULL) {
				CloudRegisterFragment.this.registerButton.performClick();
				return true;
			}
			return false;
		}
	};

	/**
	 * Set to 1 when the next button passes the phone check and to 2 when the back button cancels a
	 * submission; the back button tests for values of 3 or more.
	 */
	int registerMode = 0;// 注册帐号所处第几步
	/**
	 * First-step handler: gates on the offline-mode setting and a live network, then moves to the
	 * verification step only if the phone number passes checkPhone.
	 */
	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Registration is blocked behind the wifi-only setting prompt when PlayerBridge.isNetworkAllowed() is
			// false, and behind the network check after that.
			if (!PlayerBridge.isNetworkAllowed()) {
				CommonUtils.showOfflineModeDialog(getActivity());
				return;
			}
			if (!CommonUtils
					.isNetworkAvailable(CloudRegisterFragment.this.getApplicationContext())) {
				CloudRegisterFragment.this.showToastText("请先连接网络");
				return;
			}
			String phoneNumber = phoneEdit.getText().toString();
			if (checkPhone(phoneNumber, phoneEdit)) {
				registerMode = 1;
				// 第一步，把手机发送去验证的信息获取。
				if (phoneNumber.length() > 0) {
					registerMode = 1;
					CloudRegisterFragment.this.showVerifyStep(phoneNumber);
				}
			}
		}
	};
	/**
	 * Second-step submit: checks username, password, nickname and the optional email in that
	 * order, and stops at the first failure so only one tip shows. The password is passed twice so
	 * that it fills both the password and the confirmation slots in sendRegister.
	 */
	private View.OnClickListener finishClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (!PlayerBridge.isNetworkAllowed()) {
				CommonUtils.showOfflineModeDialog(getActivity());
				return;
			}
			if (!CommonUtils
					.isNetworkAvailable(CloudRegisterFragment.this
							.getApplicationContext())) {
				CloudRegisterFragment.this.showToastText("请先连接网络");
				return;
			}
			String username = usernameEdit.getText().toString();
			if (checkUsername(username, usernameEdit)) {
				String password = passwordEdit.getText().toString();
				if (checkPassword(password, true, passwordEdit)) {
					String nickName = nickNameEdit.getText().toString();
					if (checkNickName(nickName, nickNameEdit)) {
						String email = emailEdit.getText().toString();
						boolean emailResult = TextUtils.isEmpty(email);
						if ((emailResult) || (checkEmail(email, emailEdit))) {
							hideSoftInput();
							showWaitingDialog();
							sendRegister(new String[] { username, password,
									password, email, nickName });
						}
					}
				}
			}
		}

	};
	/**
	 * True between the end of onCreate and the start of onDestroy; showTip shows nothing outside
	 * that span.
	 */
	boolean isAlive = false;

	/**
	 * Order matters: the layout must be set before initViews looks up views, and workHandler is
	 * created afterwards on the delegate's work looper, so messages posted by the focus listeners
	 * run there.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_register_activity);
		attachPageDelegate((MenuCallback) null);
		setupDelegates();
		initViews();
		workHandler = new RegisterWorkHandler(this, getWorkLooper());
		uiHandler = new RegisterUiHandler(this);
		StatisticsHelper.start(new LoginTask(getApplicationContext(), 6));
		verifyPending = false;
		isAlive = true;
		getTitleDelegate().setBackVisible(false);
	}

	void initViews() {
		selectChangeRegText = (TextView) findViewById(R.id.select_change_reg_text);
		// Finishing after starting the other registration screen keeps back navigation from
		// returning here.
		selectChangeRegText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 切换到另一种注册方式
				Intent intent = new Intent(CloudRegisterFragment.this,
						CloudRegisterActivity.class);
				startActivity(intent);
				CloudRegisterFragment.this.finish();
			}
		});
		phoneEdit = (EditText) findViewById(R.id.love_register_phone_number_edit);
		phoneEdit.setOnFocusChangeListener(phoneFocusListener);
		nickNameEdit = (EditText) findViewById(R.id.love_register_nick_name_edit);
		nickNameEdit.setOnFocusChangeListener(nickNameFocusListener);
		verifyCodeTips = (TextView) findViewById(R.id.love_register_verifiy_code_tips);
		verifyCodeEdit = (EditText) findViewById(R.id.love_register_verifiy_code_edit);
		verifyCodeEdit.setOnFocusChangeListener(verifyCodeFocusListener);
		getCodeButton = (Button) findViewById(R.id.love_btn_register_by_phone);
		// Requests a code only for a well-formed number; otherwise checkPhone has already shown
		// the phone tip.
		getCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String phoneNumber = phoneEdit.getText().toString();
				if (checkPhone(phoneNumber, phoneEdit)) {// 表示手机号码是符合格式
					CloudRegisterFragment.this.requestVerifyCode();
				}
			}
		});
		this.emailLayout = ((RelativeLayout) findViewById(R.id.love_register_email_edit_layout));
		this.verifyCodeLayout = ((RelativeLayout) findViewById(R.id.love_register_verifiy_code_layout));
		this.usernameLayout = ((RelativeLayout) findViewById(R.id.love_register_username_edit_layout));
		this.phoneLayout = ((RelativeLayout) findViewById(R.id.love_register_phone_number_edit_layout));
		this.passwordLayout = ((RelativeLayout) findViewById(R.id.love_register_password_edit_layout));
		this.nickNameLayout = ((RelativeLayout) findViewById(R.id.love_register_nick_name_edit_layout));
		this.nextLayout = findViewById(R.id.love_btn_next_layout);
		this.finishLayout = findViewById(R.id.love_btn_finish_layout);
		this.nickNameRightIcon = ((ImageView) findViewById(R.id.regtip_nick_name_right));
		this.verifyCodeRightIcon = ((ImageView) findViewById(R.id.regtip_verifiy_code_right));
		this.phoneRightIcon = ((ImageView) findViewById(R.id.regtip_phone_number_right));
		this.usernameRightIcon = ((ImageView) findViewById(R.id.regtip_username_right));
		this.passwordRightIcon = ((ImageView) findViewById(R.id.regtip_password_right));
		this.emailRightIcon = ((ImageView) findViewById(R.id.regtip_email_right));
		this.usernameEdit = ((EditText) findViewById(R.id.love_register_username_edit));
		this.usernameEdit.setOnFocusChangeListener(this.usernameFocusListener);
		this.passwordEdit = ((EditText) findViewById(R.id.love_register_password_edit));
		this.passwordEdit.setOnFocusChangeListener(this.passwordFocusListener);
		this.emailEdit = ((EditText) findViewById(R.id.love_register_email_edit));
		this.emailEdit.setOnFocusChangeListener(this.emailFocusListener);
		this.emailEdit
				.setOnEditorActionListener(this.emailEditorActionListener);
		this.registerButton = ((Button) findViewById(R.id.love_btn_register));
		this.registerButton.setOnClickListener(this);
		this.nextButton = ((Button) findViewById(R.id.love_btn_next));
		this.nextButton.setOnClickListener(this.nextClickListener);
		this.finishButton = ((Button) findViewById(R.id.love_btn_finish));
		this.finishButton.setOnClickListener(this.finishClickListener);
		getTitleDelegate().setTitle(R.string.title_register);
	}

	/**
	 * Enforces a limit of 10 code requests per window of 86400 seconds, using the counter and
	 * start time stored in AppStateSettings. When allowed, it starts the button countdown and
	 * shows a non-cancelable loading dialog.
	 */
	final void requestVerifyCode() {
		if (!CommonUtils.isNetworkAvailable(getApplicationContext())) {
			showToastText("请先连接网络");
			return;
		}
		long verifiyDate = AppStateSettings.getInstance().getVerifiyDate();
		int verifiyCount = AppStateSettings.getInstance().getVerifiyCount();

		// The request counter and its start time live in AppStateSettings, so the limit holds across
		// restarts. Below 10 requests the code proceeds, and the first request of a window stamps
		// the window start in seconds.
		if (verifiyCount < 10) {
			if (verifiyCount == 0)
				AppStateSettings.getInstance().setVerifiyDate(
						System.currentTimeMillis() / 1000);
			this.startCountdown();
			this.showMessage(getString(R.string.getverifiycode_loading));
		} else {
			// Example: with the count at 10 and the window started at second 1000, a request at
			// second 50000 is 49000 seconds in and is refused; one at second 90000 is past 86400,
			// so the window and count are reset and the request proceeds.
			if ((System.currentTimeMillis() / 1000 - verifiyDate) < (1 * 24 * 60 * 60)) {
				showToastText("获取验证码次数过多, 请明天再试");
			} else {
				AppStateSettings.getInstance().setVerifiyDate(
						System.currentTimeMillis() / 1000);
				AppStateSettings.getInstance().setVerifiyCount(0);
				this.startCountdown();
				this.showMessage(getString(R.string.getverifiycode_loading));
			}
		}
	}
	/**
	 * 请求验证码发出后开始倒计时，倒计时期间不能再次获取验证码
	 */
	void startCountdown() {
		// Removing any pending countdown first keeps a single countdown chain running. The first
		// tick is posted 300 ms later, and the button stays disabled and gray while the label
		// shows the starting seconds.
		this.workHandler.removeMessages(msgCountdown);
		this.workHandler.sendEmptyMessageDelayed(msgCountdown, 300L);
		this.getCodeButton.setEnabled(false);
		this.getCodeButton.setBackgroundResource(R.color.gray);
		this.getCodeButton.setText(countdownSeconds + "秒后重新获取");
	}

	/***
	 * 第一步响应的事件，者是第二布的事件
	 */
	@Override
	public void onClick(View view) {
		// Same gating and check chain as finishClickListener, triggered by the register button and
		// by Enter in the email field.
		if (!PlayerBridge.isNetworkAllowed()) {
			CommonUtils.showOfflineModeDialog(getActivity());
			return;
		}
		if (!CommonUtils
				.isNetworkAvailable(CloudRegisterFragment.this
						.getApplicationContext())) {
			showToastText("请先连接网络");
			return;
		}
		String username = usernameEdit.getText().toString();
		if (checkUsername(username, usernameEdit)) {
			String password = passwordEdit.getText().toString();
			if (checkPassword(password, true, passwordEdit)) {
				String nickName = nickNameEdit.getText().toString();
				if (checkNickName(nickName, nickNameEdit)) {
					String email = emailEdit.getText().toString();
					boolean emailResult = TextUtils.isEmpty(email);
					if ((emailResult) || (checkEmail(email, emailEdit))) {
						hideSoftInput();
						showWaitingDialog();
						sendRegister(new String[] { username, password,
								password, email, nickName });
					}
				}
			}
		}
	}

	/**
	 * Expects exactly five values in the order username, password, confirmation, email, nickname,
	 * and packs them into MediaItem's generic setters for the work handler. It sets submitting
	 * first so that later username checks do not post name-exists requests.
	 */
	void sendRegister(String... values) {
		this.submitting = true;
		MediaItem mediaItem = new MediaItem();
		mediaItem.setId(values[0]);// 设置id未用户名
		mediaItem.setType(values[1]);// 密码
		mediaItem.setCover(values[2]);// 确认密码
		mediaItem.setPath(values[3]);// 邮箱
		mediaItem.setSize(values[4]);// 昵称
		// Any earlier queued register request is dropped so that only the newest submission is
		// sent.
		workHandler.removeMessages(msgRegister);
		Message mgs = Message.obtain();
		mgs.what = msgRegister;
		mgs.obj = mediaItem;
		workHandler.removeMessages(msgRegister);
		workHandler.sendMessage(mgs);
	}

	/**
	 * Expects four values, packed into the name, album, genre and artist fields of a TrackInfo; a
	 * pending bind request is replaced by the new one.
	 */
	void sendBind(String... bindValues) {
		TrackInfo trackInfo = new TrackInfo();
		trackInfo.setName(bindValues[0]);
		trackInfo.setAlbum(bindValues[1]);
		trackInfo.setGenre(bindValues[2]);
		trackInfo.setArtist(bindValues[3]);
		this.workHandler.removeMessages(msgBind);
		Message msg = Message.obtain();
		msg.what = msgBind;
		msg.obj = trackInfo;
		this.workHandler.sendMessage(msg);
	}

	@Override
	public void showWaitingDialog() {
		// Skipped while the activity is finishing so that no dialog is attached to a closing
		// window. The dialog is non-cancelable, so back cannot dismiss it during a request.
		if (!isFinishing()) {
			this.progressDialog = ProgressDialog.show(activityContext, "",
					getString(R.string.register_loading));
			this.progressDialog.setCancelable(false);
		}
	}

	/**
	 * Each of these show methods overwrites progressDialog, and onDestroy dismisses only the
	 * dialog stored there last.
	 */
	public void showMessage(String msg) {
		if (!isFinishing()) {
			this.progressDialog = ProgressDialog
					.show(activityContext, "", msg);
			this.progressDialog.setCancelable(false);
		}
	}

	public void showCheckPhoneProgress() {
		if (!isFinishing()) {
			this.progressDialog = ProgressDialog
					.show(activityContext,
							"",
							getString(R.string.register_check_phone_number_loading));
			this.progressDialog.setCancelable(false);
		}
	}

	/**
	 * Takes one of the dialog codes; any other value shows nothing. Only the success dialog closes
	 * the screen, through registerDismissListener.
	 */
	public void showResultDialog(int isSuccess) {
		if (this.activityContext == null)
			return;
		switch (isSuccess) {
		case dialogSuccess:
			new AlertDialog.Builder(this.activityContext)
					.setIcon(R.drawable.ic_dialog)
					.setTitle(R.string.love_register_success)
					.setPositiveButton(R.string.confirm,
							this.registerDismissListener).create().show();
			break;
		case dialogSent:
			new AlertDialog.Builder(this.activityContext)
					.setIcon(R.drawable.ic_dialog).setTitle("发送成功")
					.setMessage("发送成功，请在10分钟内输入收到的验证码")
					.setPositiveButton(R.string.confirm, null).create().show();
			break;
		case dialogFailed:
			new AlertDialog.Builder(this.activityContext)
					.setIcon(R.drawable.ic_dialog).setTitle("发送失败")
					.setMessage("发送失败，请稍后再试")
					.setPositiveButton(R.string.confirm, null).create().show();
			break;
		}
	}
	/**
	 * 注册界面的第二步
	 */
	void showVerifyStep(String phoneNumer) {
		// Switches the screen to the second step: hides the phone row and next button, shows the
		// password, nickname, code and finish rows, and fills the code tip with the given phone
		// number.
		getTitleDelegate().setTitle((CharSequence) "注册示例音乐帐号（第二步）");
		this.passwordLayout.setVisibility(View.VISIBLE);
		this.nickNameLayout.setVisibility(View.VISIBLE);
		this.phoneLayout.setVisibility(View.GONE);
		this.nextLayout.setVisibility(View.GONE);
		this.finishLayout.setVisibility(View.VISIBLE);
		this.verifyCodeLayout.setVisibility(View.VISIBLE);
		this.verifyCodeTips.setVisibility(View.VISIBLE);
		this.verifyCodeTips.setText(activityContext.getString(
				R.string.love_register_verification_code_tips, phoneNumer));
	}

	/**
	 * Returns to the second step after the back button cancels a submission. Unlike
	 * showVerifyStep, it hides the code tips and leaves verifyCodeLayout's visibility unchanged.
	 */
	final void showAccountStep() {
		getTitleDelegate().setTitle((CharSequence) "注册示例音乐账号（第二步）");
		this.passwordLayout.setVisibility(View.VISIBLE);
		this.nickNameLayout.setVisibility(View.VISIBLE);
		this.phoneLayout.setVisibility(View.GONE);
		this.nextLayout.setVisibility(View.GONE);
		this.finishLayout.setVisibility(View.VISIBLE);
		this.verifyCodeTips.setVisibility(8);
	}

	/**
	 * Length is the GB2312 byte count: re-reading the bytes as ISO-8859-1 gives one char per byte,
	 * so a Chinese character counts as 2. For example, "张三ab" measures 6 and passes, while "张"
	 * measures 2 and fails. If the encoding is unavailable, len stays 0 and the name is rejected
	 * as empty.
	 */
	boolean checkUsername(String userName, View anchorView) {
		int len = 0;
		try {
			String gbk = new String(userName.getBytes("gb2312"), "iso-8859-1");
			len = gbk.length();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if (len > 0) {
			if (Character.isDigit(userName.charAt(0))) {
				showUsernameTip(this.noDigitTip, anchorView);// 字父不能是数字开头
				return false;
			}
			if ((len >= 4) && (len <= 20)) {// 用户名长度必须是 4-20位
				boolean isLegal = isAlphanumeric(userName);
				if (!isLegal) {
					showUsernameTip(this.emptyTip, anchorView);
					return false;
				}
				// The name-exists request is sent asynchronously, and true is returned without
				// waiting for its answer; it is skipped during a submission so that no extra
				// request is sent.
				if (!this.submitting) {
					// 检查用户名是否存在的请求
					Message msgCheck = new Message();
					msgCheck.what = this.msgCheckName;
					msgCheck.obj = userName;
					this.workHandler.sendMessage(msgCheck);
				}
				return true;
			}
			showUsernameTip(this.emptyTip, anchorView);

			return false;
		}
		showUsernameTip(this.emptyTip, anchorView);

		return false;
	}

	/**
	 * Same length and character rules as checkUsername, but with no server check, and the green
	 * icon is shown when the nickname passes.
	 */
	private boolean checkNickName(String nickName, View anchorView) {
		int len = 0;
		try {
			String gbk = new String(nickName.getBytes("gb2312"), "iso-8859-1");
			len = gbk.length();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		if (len > 0) {
			if (Character.isDigit(nickName.charAt(0))) {
				showNickNameTip(this.noDigitTip, anchorView);// 昵称不能是数字开头
				return false;
			}
			if ((len >= 4) && (len <= 20)) {// 昵称长度必须是 4-20位
				boolean isLegal = isAlphanumeric(nickName);
				if (!isLegal) {
					showNickNameTip(this.emptyTip, anchorView);
					return false;
				}
				nickNameRightIcon.setVisibility(View.VISIBLE);
				nickNameRightIcon.setBackgroundResource(R.drawable.reg_tip_right);
				return true;
			}
			showNickNameTip(this.emptyTip, anchorView);

			return false;
		}
		showNickNameTip(this.emptyTip, anchorView);
		return false;
	}

	/**
	 * 检查手机，手机号码必须11位，同时必须以13至18开头
	 */
	final boolean checkPhone(String phoneNumber, View anchorView) {
		// On success the icon is left as it was; only a failure sets the warning icon and shows
		// the tip.
		if (isPhoneNumber(phoneNumber)) {
			return true;
		}
		this.phoneRightIcon.setVisibility(View.VISIBLE);
		this.phoneRightIcon.setBackgroundResource(R.drawable.reg_tip_warning);
		showTip(anchorView, R.string.love_register_phone_number_tips);
		return false;
	}

	/**
	 * The anchors make find() act as a full match. "13812345678" passes, while "12812345678"
	 * (second digit 2) and any 10- or 12-digit string fail.
	 */
	private boolean isPhoneNumber(String phoneNumber) {
		if (!TextUtils.isEmpty(phoneNumber)) {
			Pattern pattern = Pattern.compile("^[1][3-8]\\d{9}$");
			Matcher matcher = pattern.matcher(phoneNumber);
			return matcher.find();
		}
		return false;
	}

	/***
	 * 检查邮箱，为空时视为通过
	 */
	final boolean checkEmail(String email, View anchorView) {
		Pattern pattern = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher matcher = pattern.matcher(email);
		if (TextUtils.isEmpty(email)) {
			this.emailRightIcon.setVisibility(View.GONE);
			return true;
		} else if (matcher.matches()) {//验证成功
			this.emailRightIcon.setBackgroundResource(R.drawable.reg_tip_right);
			this.emailRightIcon.setVisibility(View.VISIBLE);
			return true;
		}
		showTip(anchorView, R.string.love_register_email_tip);
		this.emailRightIcon.setBackgroundResource(R.drawable.reg_tip_warning);
		this.emailRightIcon.setVisibility(View.VISIBLE);
		return false;
	}

	/**
	 * Only requires the field to be non-empty; any characters pass this check.
	 */
	final boolean checkVerifyCode(String verifyCode, View anchorView) {
		if (!TextUtils.isEmpty(verifyCode)) {
			this.verifyCodeRightIcon.setVisibility(View.GONE);
			return true;
		}
		this.verifyCodeRightIcon.setVisibility(View.VISIBLE);
		this.verifyCodeRightIcon.setBackgroundResource(R.drawable.reg_tip_warning);
		showTip(anchorView, R.string.love_register_verifiy_code_tips);
		return false;
	}

	/**
	 * Handles codes 0, 1 and 12; any other code shows neither a tip nor an icon.
	 */
	void showUsernameTip(int showType, View anchorView) {
		switch (showType) {
		case 0:
			showTip(anchorView, R.string.love_register_username_tip);
			this.usernameRightIcon.setBackgroundResource(R.drawable.reg_tip_warning);
			this.usernameRightIcon.setVisibility(View.VISIBLE);
			break;
		case 1:
			showTip(anchorView, R.string.love_register_username_no_digit);
			this.usernameRightIcon.setBackgroundResource(R.drawable.reg_tip_warning);
			this.usernameRightIcon.setVisibility(View.VISIBLE);
			break;
		case 12:
			showTip(anchorView, "用户名已经存在");
			this.usernameRightIcon.setBackgroundResource(R.drawable.reg_tip_warning);
			this.usernameRightIcon.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 *  显示提示昵称信息
	 *  
	 *  需要注意的是:这里本应该显示的是昵称提示,但是用的是String.love_register_username_tip 提示信息
	 */
	private void showNickNameTip(int showType, View anchorView) {
		switch (showType) {
		case emptyTip:
			showTip(anchorView, R.string.love_register_username_tip);
			this.nickNameRightIcon
					.setBackgroundResource(R.drawable.reg_tip_warning);
			this.nickNameRightIcon.setVisibility(View.VISIBLE);
			break;
		case noDigitTip:
			showTip(anchorView, R.string.love_register_username_no_digit);
			this.nickNameRightIcon
					.setBackgroundResource(R.drawable.reg_tip_warning);
			this.nickNameRightIcon.setVisibility(View.VISIBLE);
			break;
		}
	}

	/***
	 * 判断是否只含字母、数字和汉字
	 */
	private boolean isAlphanumeric(String name) {
		// Requires at least one character, and every character must be an ASCII letter, a digit,
		// or in the CJK range U+4E00 to U+9FA5; spaces and punctuation fail.
		Pattern pa = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
		return pa.matcher(name).matches();
	}

	/**
	 * Checks length only, with both ends included: 6 and 16 characters pass, 5 and 17 fail. Any
	 * character content is accepted.
	 */
	private boolean checkPassword(String password, boolean isNewPasswordNeed,
			View anchorView) {
		if (password.length() < 6 || password.length() > 16) {// 密码长度必须为6-16位
			showTip(anchorView, R.string.love_register_password_tip);
			this.passwordRightIcon
					.setBackgroundResource(R.drawable.reg_tip_warning);
			this.passwordRightIcon.setVisibility(View.VISIBLE);
			return false;
		}
		this.passwordRightIcon.setBackgroundResource(R.drawable.reg_tip_right);
		this.passwordRightIcon.setVisibility(View.VISIBLE);
		return true;
	}

	/**
	 * Keeps the popup in tipPopup so that onDestroy can dismiss it; once isAlive is false, nothing
	 * is shown.
	 */
	private void showTip(View anchorView, int resId) {
		if (this.isAlive) {
			tipPopup = TipPopup.getInstance(anchorView);
			tipPopup.setTipTextRes(resId);
			tipPopup.show();
		}
	}

	void showTip(View anchorView, String tipText) {
		if (this.isAlive) {
			tipPopup = TipPopup.getInstance(anchorView);
			tipPopup.setTipText(tipText);
			tipPopup.show();
		}
	}

	/**
	 * INVISIBLE hides the icons but keeps their layout space, so the rows do not shift.
	 */
	final void hideTipIcons() {
		this.usernameRightIcon.setVisibility(View.INVISIBLE);
		this.passwordRightIcon.setVisibility(View.INVISIBLE);
		this.phoneRightIcon.setVisibility(View.INVISIBLE);
		this.emailRightIcon.setVisibility(View.INVISIBLE);
		this.nickNameRightIcon.setVisibility(View.INVISIBLE);
		this.verifyCodeRightIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * isAlive is cleared first so that tips requested during teardown are ignored. Any exception
	 * from dismissing the dialogs is swallowed so that destruction goes on.
	 */
	@Override
	public void onDestroy() {
		this.isAlive = false;
		super.onDestroy();
		if (this.tipPopup != null) {
			this.tipPopup.dismiss();
		}
		try {
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
			if (this.commonDialog != null) {
				this.commonDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * When the activity is hosted inside a parent activity, the dialog is built on the parent. The
	 * last setCancelable call passes true, so the dialog ends up cancelable. The positive button
	 * opens the login screen and closes this one.
	 */
	public void showRegisteredDialog(Activity activity, String phoneNumber) {
		this.commonDialog = new CommonDialog(activity.getParent() == null ? activity
				: activity.getParent());
		this.commonDialog.setTitleText("手机号已注册");
		this.commonDialog
				.setMessage(getString(R.string.phone_number_is_exist_tips,
						new Object[] { phoneNumber }));
		this.commonDialog.setCancelable(false);
		this.commonDialog.setNegativeButtonText("取消");
		this.commonDialog.setCancelable(true);
		this.commonDialog.setPositiveButtonText("找回密码");
		this.commonDialog.setPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(CloudRegisterFragment.this,
						CloudLoginFragment.class);
				startActivity(intent);
				CloudRegisterFragment.this.finish();
			}
		});
		this.commonDialog.show();
	}

	/**
	 * Only delegates to the base class.
	 */
	@Override
	protected void refreshSkinFragments() {
		super.refreshSkinFragments();
	}

}
