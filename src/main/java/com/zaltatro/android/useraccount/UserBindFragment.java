/*
 * Shows a page that binds either a phone number or an email address to an account, with the mode
 * taken from the "extra_bind_mode" argument. In onActivityCreated, bindViews assigns views and
 * listeners, setupBindView fills the title, texts and visibility from the arguments, and then the
 * request and UI handlers are created. Click and focus listeners receive this fragment and call
 * back into its package-private fields and check methods. Each check marks a right or warning icon
 * and can pop a tip. The attached flag, set on resume and cleared on pause or view destruction,
 * gates every tip popup.
 */
package com.zaltatro.android.useraccount;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.useraccount.tip.TipPopup;
import com.zaltatro.tv.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserBindFragment extends DelegateFragment {
	
	/**
	 * Argument keys must match the keys UserInfoFragment writes into the bundle it opens this page
	 * with; otherwise getString returns null.
	 */
	private final String nickNameKey = "extra_nick_name";
	private final String bindModeKey = "extra_bind_mode";
	private final String uidKey = "extra_uid";
	private final String phoneNumberKey = "extra_phone_number";
	private final String emailAddressKey = "extra_email_address";
	private final String loginEmailAddressKey = "extra_login_email_address";
	private final String bindPhoneOption = "option_bind_phone";
	
	/**
	 * Result types accepted by showResultDialog. They are initialised from literals, so they are
	 * constant variables and can serve as switch case labels.
	 */
	private final int sendSuccessType = 2;
	private final int sendFailedType = 3;
	private final int bindPhoneSuccessType = 4;
	private final int bindPhoneFailedType = 5;
	private final int bindEmailSuccessType = 6;
	private final int bindEmailFailedType = 7;

	private final int sendSuccessCode = 2;
	private final int bindPhoneSuccessCode = 5;
	private final int sendFailedCode = 3;
	private final int bindPhoneFailedCode = 5;
	private final int bindEmailCode = 6;
	private final int bindEmailFailedCode = 7;
	private final int verifyEmailCode = 8;
	private final int verifyEmailFailedCode = 9;
	private final int unusedCode = 10;
	
	private ImageView tipIconRight = null;
	private TextView descText = null, tipsText = null;
	TextView displayText = null;
	RelativeLayout inputView = null;
	LinearLayout displayView = null, phoneEditLayout = null;
	EditText mainEdit = null, verifyCodeEdit = null;
	ImageView textTipRight = null;
	private ImageView verifyCodeTipRight = null, checkerIcon = null;
	ImageButton modifyButton = null;
	Button getCodeButton = null, submitButton = null;
	public ProgressDialog progressDialog = null;
	
	int uid = 0;
	String bindMode = null;
	String phoneNumber = null;
	String nickName = null;
	String emailAddress = null;
	private String loginEmailAddress = null;
	
	/**
	 * Seconds shown on the get-code button when startCountdown disables it; 3 * 60 gives the label
	 * "180秒后\n重新获取".
	 */
	int countdownSeconds = 3 * 60;
	BindRequestHandler bindHandler = null;
	BindUiHandler countdownTimer = null;
	
	private TipPopup tipPopup;
	/**
	 * True only between dispatchResume and the next dispatchPause or onDestroyView; showTip does
	 * nothing while it is false.
	 */
	boolean attached = false;
	
	/**
	 * mainEdit gets phoneFocusListener or emailFocusListener depending on the mode, while
	 * verifyCodeEdit always gets verifyCodeFocusListener; each listener holds this fragment.
	 */
	View.OnFocusChangeListener phoneFocusListener = new BindPhoneFocusListener(this);
	View.OnFocusChangeListener verifyCodeFocusListener = new BindEmailFocusListener(this);
	
	
	View.OnFocusChangeListener emailFocusListener = new BindPhoneCheckFocusListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_bind_mail_or_phone_avtivity,container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		attachPageDelegate(null);
		setupDelegates();
		
		// bindViews must run first because it reads bindMode and assigns every view that
		// setupBindView writes to.
		bindViews();
		
		setupBindView();
		
		// bindHandler is built on the looper from getHandlerLooper(). startCountdown posts to it,
		// so it must exist before the get-code button is used.
		bindHandler = new BindRequestHandler(this, getHandlerLooper());
		
		countdownTimer = new BindUiHandler(this);
		getTitleDelegate().setMenuVisible(false);
	}

	private void setupBindView() {
		// Phone mode applies only when bindMode equals "option_bind_phone"; any other value, null
		// included, falls to the email branch.
		if(bindPhoneOption.equals(bindMode)) {
			 try {
				mainEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
				// Input is limited to digits and at most 11 characters, the length isValidPhone
				// requires.
				mainEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
				// uid arrives as a string. If it is null or not a number, Integer.valueOf throws
				// and the empty catch skips the rest of this branch, texts and visibility
				// included.
				uid = Integer.valueOf(getArguments().getString(uidKey));
				phoneNumber = getArguments().getString(phoneNumberKey);
				
				getTitleDelegate().setTitle((CharSequence)"绑定手机号");
				descText.setText("手机号：");
				tipsText.setText("绑定手机后，可以使用手机号进行登录");
				submitButton.setText("确定");
				
				// An existing number is shown read-only with the check icon and a modify button.
				// With no number, the input row, the code row and the hint are shown instead.
				if (!TextUtils.isEmpty(phoneNumber)) {
					modifyButton.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.GONE);
                    checkerIcon.setVisibility(View.VISIBLE);
                    inputView.setVisibility(View.GONE);
                    displayView.setVisibility(View.VISIBLE);
                    phoneEditLayout.setVisibility(View.GONE);
                    displayText.setText(phoneNumber);
				} else {
					modifyButton.setVisibility(View.GONE);
                    inputView.setVisibility(View.VISIBLE);
                    displayView.setVisibility(View.GONE);
                    phoneEditLayout.setVisibility(View.VISIBLE);
                    mainEdit.setHint("请输入手机号");
				}
			} catch (Exception e) {
			}
		} else {
			 try {
				// Email input is capped at 30 characters and keeps the layout's default input
				// type.
				mainEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
				uid = Integer.valueOf(getArguments().getString(uidKey));
				nickName = getArguments().getString(nickNameKey);
				emailAddress = getArguments().getString(emailAddressKey);
				loginEmailAddress = getArguments().getString(loginEmailAddressKey);
				
				getTitleDelegate().setTitle((CharSequence)"绑定邮箱");
                descText.setText("邮箱：");
                tipsText.setText("绑定邮箱后，可以使用邮箱进行登录");
                submitButton.setText("发送验证邮件");
                
                if (!TextUtils.isEmpty(emailAddress)) {
                	// The email counts as verified only when it equals the login email; it is then
                	// shown with the check icon and no modify or submit button. Otherwise it gets
                	// a red unverified suffix and both buttons keep their layout visibility.
                	if(emailAddress.equals(loginEmailAddress)) {
						inputView.setVisibility(View.GONE);
						displayView.setVisibility(View.VISIBLE);
						phoneEditLayout.setVisibility(View.GONE);
						displayText.setText(emailAddress);
						checkerIcon.setVisibility(View.VISIBLE);
						modifyButton.setVisibility(View.GONE);
						submitButton.setVisibility(View.GONE);
                	} else {
	                    inputView.setVisibility(View.GONE);
	                    displayView.setVisibility(View.VISIBLE);
	                    phoneEditLayout.setVisibility(View.GONE);
	                    displayText.setText(Html.fromHtml(emailAddress + "<font color=#FF0000>"+"(未验证)</font>"));
	                    checkerIcon.setVisibility(View.GONE);
                	}
				} else {
					// With no email yet, only the input row is shown; the phone code row stays
					// hidden in email mode.
					modifyButton.setVisibility(View.GONE);
                    inputView.setVisibility(View.VISIBLE);
                    displayView.setVisibility(View.GONE);
                    phoneEditLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		}
	}

	private void bindViews() {
		// Default title, which setupBindView overwrites in either mode.
		getTitleDelegate().setTitle((CharSequence)"绑定手机号");
		bindMode = getArguments().getString(bindModeKey);
		descText = (TextView)findView(R.id.text_desc);
		displayText = (TextView)findView(R.id.text_display_check);
		tipsText = (TextView)findView(R.id.text_tips);
		inputView = (RelativeLayout)findView(R.id.input_view);
		displayView = (LinearLayout)findView(R.id.display_view);
		phoneEditLayout = (LinearLayout)findView(R.id.love_register_phone_edit_layout);
		mainEdit = (EditText)findView(R.id.love_text_edit);
		// bindMode must be read before this line so the matching focus listener is chosen.
		mainEdit.setOnFocusChangeListener(bindPhoneOption.equals(bindMode)?phoneFocusListener:emailFocusListener);
		verifyCodeEdit = (EditText)findView(R.id.love_register_verifiy_code_edit);
		verifyCodeEdit.setOnFocusChangeListener(verifyCodeFocusListener);
		
		textTipRight = (ImageView)findView(R.id.regtip_text_right);
		verifyCodeTipRight = (ImageView)findView(R.id.regtip_verifiy_code_right);
		checkerIcon = (ImageView)findView(R.id.user_info_checker);
		
		modifyButton = (ImageButton)findView(R.id.btn_modify);
		modifyButton.setOnClickListener(new BindModeClickListener(this));
		
		getCodeButton = (Button)findView(R.id.love_btn_register_by_phone);
		getCodeButton.setOnClickListener(new BindGetCodeClickListener(this));
		
		submitButton = (Button)findView(R.id.btn_summit_request);
		submitButton.setOnClickListener(new BindSubmitClickListener(this));
	}
	
	@Override
	public void showLoadingView() {
		// 显示对话框
		progressDialog = ProgressDialog.show(getBaseActivity(), "", getBaseActivity().getString(R.string.waiting));
		// The dialog is kept in progressDialog so hideLoadingView can dismiss it. Because it is
		// cancelable, the user can also close it with back.
		progressDialog.setCancelable(true);
	}

	@Override
	public void hideLoadingView() {
		// Does nothing if no dialog was shown or it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	//启动倒数倒够
	/**
	 * Empties the number/address and code fields before the bind mode changes.
	 */
	final void resetInputs() {
		mainEdit.setText("");
		verifyCodeEdit.setText("");
	}

	final void startCountdown() {
		// Removing any pending message 2 first keeps only one queued; the new one is delivered
		// after 300 ms.
		bindHandler.removeMessages(2);
		bindHandler.sendEmptyMessageDelayed(2, 300);
		// The button stays disabled and grey until other code re-enables it. Its two-line label
		// starts from countdownSeconds.
		getCodeButton.setEnabled(false);
		getCodeButton.setBackgroundResource(R.color.gray);
		getCodeButton.setText(new StringBuilder(String.valueOf(countdownSeconds)).append("秒后\n重新获取").toString());
	}

	
	public void showResultDialog(int resultType) {
		// Unknown types fall to default and show nothing. Only the email-success dialog attaches a
		// listener to its confirm button, and its message embeds the current emailAddress field.
		switch (resultType) {
		case sendSuccessType:
			new AlertDialog.Builder(getBaseActivity()).setIcon(R.drawable.ic_dialog)
				.setTitle("发送成功")
				.setMessage("发送成功, 请在10分钟内输入收到的验证码")
				.setPositiveButton(R.string.confirm, null)
				.create().show();
			break;

		case sendFailedType:
			new AlertDialog.Builder(getBaseActivity()).setIcon(R.drawable.ic_dialog)
			.setTitle("发送失败")
			.setMessage("发送失败, 请稍后再试")
			.setPositiveButton(R.string.confirm, null)
			.create().show();
			break;

		case bindPhoneSuccessType:
			new AlertDialog.Builder(getBaseActivity()).setIcon(R.drawable.ic_dialog)
				.setTitle("绑定手机").setMessage("绑定手机成功!")
				.setPositiveButton(R.string.confirm, null)
				.create().show();
			break;
		
		case bindPhoneFailedType:
			new AlertDialog.Builder(getBaseActivity()).setIcon(R.drawable.ic_dialog)
			.setTitle("绑定手机").setMessage("绑定手机失败!")
			.setPositiveButton(R.string.confirm, null)
			.create().show();
			break;
		
		case bindEmailSuccessType:
			new AlertDialog.Builder(getBaseActivity()).setIcon(R.drawable.ic_dialog)
				.setTitle("绑定邮箱").setMessage("已将验证邮件发送到" + emailAddress + "请尽快验证吧!")
		    	.setPositiveButton(R.string.confirm, new BindDialogClickListener(this))
		    	.create().show();
			break;
		
		case bindEmailFailedType:
			new AlertDialog.Builder(getBaseActivity()).setIcon(R.drawable.ic_dialog)
			.setTitle("绑定邮箱").setMessage("发送验证邮件失败!")
			.setPositiveButton(R.string.confirm, null)
			.create().show();
			break;
		default:
			break;
		}
	}

	//检查手机号是否有效
	boolean isValidPhone(String number) {
		if (!TextUtils.isEmpty(number)) {
			// The anchored pattern needs exactly 11 digits: a 1, then a digit from 3 to 8, then
			// nine more. For example, "13812345678" matches, but "12812345678" and any 12-digit
			// input do not.
			return Pattern.compile("^[1][3-8]\\d{9}$").matcher(number).find();
		}
		
		return false;
	}
	
	/**
	 * Returns whether the number is valid. It sets textTipRight to the right or warning drawable
	 * and, on failure, shows the phone tip anchored at view.
	 */
	boolean checkPhone(String phoneNum, View view) {
		boolean ret = false;
		
		if (isValidPhone(phoneNum)) {
			textTipRight.setVisibility(View.VISIBLE);
			textTipRight.setBackgroundResource(R.drawable.reg_tip_right);
			ret = true;
		} else {
			textTipRight.setVisibility(View.VISIBLE);
			textTipRight.setBackgroundResource(R.drawable.reg_tip_warning);
			showTip(view, R.string.love_register_phone_number_tips);
		}
		return ret;
	}
	
	@Override
	public void dispatchResume() {
		super.dispatchResume();
		attached = true;
	}
	
	private void showTip(View view, int resId) {
		// Skipped while paused, so no popup opens over a page that is not resumed. The last popup
		// is kept in tipPopup so that pause and destroy can dismiss it.
		if(attached) {
			tipPopup = TipPopup.getInstance(view);
			tipPopup.setTipTextRes(resId);
			tipPopup.show();
		}
	}
	
	//检查手机验证码是否有效
	boolean checkVerifyCode(String code, View view) {
		boolean ret = false;
		
		// Only emptiness is checked; any non-empty code hides the warning icon regardless of its
		// length or characters.
		if (!TextUtils.isEmpty(code)) {
			verifyCodeTipRight.setVisibility(View.INVISIBLE);
			ret = true;
		} else {
			verifyCodeTipRight.setVisibility(View.VISIBLE);
			verifyCodeTipRight.setBackgroundResource(R.drawable.reg_tip_warning);
			showTip(view, R.string.love_register_verifiy_code_tips);
		}
		return ret;
	}

	//检查email是否有效
	final boolean checkEmail(String emailAddress, View view) {
		boolean ret = false;
		
		// matches() requires the whole string to fit: word characters optionally joined by -, + or
		// ., then an @, then a domain with at least one dot. For example, "a.b@mail-x.com" passes
		// and "a@b" fails.
		Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(emailAddress);
		if (m.matches()) {
			textTipRight.setBackgroundResource(R.drawable.reg_tip_right);
			textTipRight.setVisibility(View.VISIBLE);
			ret = true;
		} else {
			showTip(view, R.string.love_register_email_tip);
			textTipRight.setBackgroundResource(R.drawable.reg_tip_warning);
			textTipRight.setVisibility(View.VISIBLE);
		}
		return ret;
	}
	
	@Override
	public boolean canSwitchPage() {
		return false;
	}
	@Override
	protected void onSkinRefresh() {
		super.onSkinRefresh();
	}
	
	@Override
	public void onDestroyView() {
	    if (tipPopup != null) {
	    	tipPopup.dismiss();
	    }
		// Clearing attached here, as in dispatchPause, stops showTip from opening a popup once the
		// view is gone.
		attached = false;
		super.onDestroyView();
	}
	
	@Override
	public void dispatchPause() {
		// attached is cleared before super.dispatchPause so no tip can open during the pause; any
		// open popup is then dismissed.
		attached = false;
	    super.dispatchPause();
	    if (tipPopup != null) {
	    	tipPopup.dismiss();
	    }
	}
}
