package com.zaltatro.android.useraccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.LoginUserInfo;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.user.UserLoginManager;
import com.zaltatro.tv.android.R;

/**
 * 登录界面：帐号密码登录、QQ登录、新浪微博登录，以及注册和找回密码的入口。
 * <p>
 * Network work runs on loginHandler (the fragment's work looper): message 1 logs in with a name
 * and password, message 5 finishes a QQ or Weibo login. Its outcome comes back to handler on the
 * UI thread: 3 login error, 4 failed (errorMessage), 6 success.
 */
public class CloudLoginFragment extends DelegateFragment {

	Activity context;
	/** UI handler, see LoginHandler */
	Handler handler = new LoginHandler(this);
	/** work handler, see LoginResultHandler */
	Handler loginHandler;
	/** third-party login type: 1 QQ, 3 Sina Weibo */
	int loginType;
	com.tencent.tauth.Tencent qqAuth;
	com.weibo.sdk.android.Weibo weiboConfig;
	com.weibo.sdk.android.sso.SsoHandler weiboAuth;
	/** third-party account (QQ openid or Weibo uid) and its access token */
	String account;
	String accessToken;
	/** third-party profile, used when the account is bound for the first time */
	String nickName;
	int gender = 1;
	String avatarUrl;
	String signature;
	boolean hasSignature;
	String sourceTag;
	boolean avatarUploadPending;
	String errorMessage;
	EditText userNameInput;
	EditText passwordInput;
	String savedUserName;
	String savedPassword;
	ProgressDialog loginDialog;
	View loadingView;
	/** handed on with the login success broadcast ("go_to_cloud_key") */
	boolean cloudKey;
	private LoginReceiver loginReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cloud_login_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getBaseActivity();
		Bundle args = getArguments();
		cloudKey = args != null && args.getBoolean("go_to_cloud_key", false);
		loginHandler = new LoginResultHandler(this, getHandlerLooper());

		View root = getView();
		userNameInput = (EditText) root.findViewById(R.id.login_username_edit);
		passwordInput = (EditText) root.findViewById(R.id.login_password_edit);
		loadingView = root.findViewById(R.id.login_loading_view);
		savedUserName = AppStateSettings.getInstance().getLoveUsername();
		savedPassword = AppStateSettings.getInstance().getLoveSign();
		userNameInput.setText(savedUserName);
		if (!TextUtils.isEmpty(savedUserName) && AppStateSettings.getInstance().isLoveRememberPwd()) {
			passwordInput.setText(savedPassword);
		}
		// Added after the fields are filled, so filling them does not clear the password.
		userNameInput.addTextChangedListener(new LoginTextWatcher(this));

		root.findViewById(R.id.login_btn).setOnClickListener(new LoginSubmitListener(this));
		root.findViewById(R.id.login_qq_btn).setOnClickListener(new QqLoginClickListener(this));
		root.findViewById(R.id.login_weibo_btn).setOnClickListener(new WeiboLoginClickListener(this));
		root.findViewById(R.id.login_register_btn).setOnClickListener(new RegisterClickListener(this));
		root.findViewById(R.id.login_forgot_password).setOnClickListener(new ForgotPasswordClickListener(this));

		loginDialog = new ProgressDialog(context);
		loginDialog.setMessage(getString(R.string.navigation_header_text_loginning));

		loginReceiver = new LoginReceiver(this);
		registerReceiverWithFilter(loginReceiver, new IntentFilter("com.zaltatro.android.user_login_love"));
	}

	/**
	 * The QQ and Weibo clients answer an authorization through the host's activity result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (qqAuth != null) {
			qqAuth.onActivityResult(requestCode, resultCode, data);
		}
		if (weiboAuth != null) {
			weiboAuth.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterReceiverSafely(loginReceiver);
		handler.removeCallbacksAndMessages(null);
		if (loginHandler != null) {
			loginHandler.removeCallbacksAndMessages(null);
		}
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
	}

	/**
	 * A successful login leaves the page with finishFragment(), which keeps it, so its view is
	 * not destroyed: the login dialog goes when the page is left.
	 */
	@Override
	protected void onPageHide() {
		super.onPageHide();
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
	}

	/**
	 * Logs in with a user name and password on the work looper; the outcome reaches
	 * LoginCallback.
	 */
	static void login(CloudLoginFragment fragment, String userName, String password) {
		LoginUserInfo info = new LoginUserInfo();
		info.setUserName(userName);
		info.setLoginKey(password);
		fragment.loginHandler.removeMessages(1);
		fragment.loginHandler.obtainMessage(1, info).sendToTarget();
	}

	/**
	 * Runs on the work looper (LoginResultHandler message 1).
	 */
	static void handleSongInfo(CloudLoginFragment fragment, String userName, String password, Context context) {
		UserLoginManager loginManager = new UserLoginManager();
		loginManager.setListener(new LoginCallback(fragment));
		loginManager.login(false, userName, "", password, context);
	}

	/**
	 * A QQ or Weibo authorization gave an account and token: LoginResultHandler (message 5)
	 * looks the account up, binds it the first time, and logs in.
	 */
	static void completeThirdPartyLogin(CloudLoginFragment fragment, int type, String account, String token) {
		fragment.loginType = type;
		fragment.account = account;
		fragment.accessToken = token;
		showLoginDialog(fragment, fragment.loginDialog);
		fragment.loginHandler.removeMessages(5);
		fragment.loginHandler.sendEmptyMessage(5);
	}

	static void showLoginDialog(CloudLoginFragment fragment, ProgressDialog dialog) {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	void showLoginError(String message) {
		showMessage(message);
	}

	void showLoginProgress() {
		showLoginDialog(this, loginDialog);
	}

	void hideLoginProgress() {
		loadingView.setVisibility(View.GONE);
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
	}

	/**
	 * A QQ account that is not yet bound: the QQ authorization carries no profile, so the new
	 * account starts with the openid as its nickname, no avatar and no signature.
	 */
	void updateLoginState() {
		if (TextUtils.isEmpty(nickName)) {
			nickName = account;
		}
		hasSignature = false;
	}
}
