/*
 * Nickname editing page: it prefills the field from the "extra_nick_name" argument, attaches focus
 * and submit listeners, and shows the outcome dialogs. Validation counts length in GB2312 bytes.
 * It accepts 4 to 20 bytes of letters, digits and common CJK ideographs, with no leading digit.
 * Requests run through NickNameRequestHandler on the page's handler looper, and NickNameUiHandler
 * is the UI-side handler.
 */
package com.zaltatro.android.useraccount;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.useraccount.tip.TipPopup;
import com.zaltatro.tv.android.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

public class UserModifyNickNameActivity extends DelegateFragment {

	/**
	 * Result codes for showResultDialog; codeAccepted shares 2 with codeSuccess, and codeRetry
	 * shares 3 with codeFailure.
	 */
	private final int codeNoDigit = 1;
	private final int codeSuccess = 2;
	private final int codeFailure = 3;
	private final int codeAccepted = 2;
	private final int codeRetry = 3;
	private final int codeUnchanged = 4;

	private final String nickNameKey = "extra_nick_name";
	/**
	 * Tip ids select the text in showTip; as constant fields, they can serve as switch labels.
	 */
	private final int tipNone = 0;
	private final int tipNoDigit = 1;
	

	
	private ImageView nickIcon = null;
	private Button submitButton = null;
	private ImageView tipIcon = null;

	String nickName = null;
	EditText nickNameEdit = null;
	NickNameRequestHandler modifyTask = null;
	public ProgressDialog progressDialog = null;
	Handler uiHandler = new NickNameUiHandler(this);
	
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	return inflater.inflate(R.layout.user_modify_nick_name_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	attachPageDelegate((MenuCallback) null);
		setupDelegates();
    	getTitleDelegate().setTitle((CharSequence) "修改昵称");

		initViews();
    	
    	// The loading view shown here is hidden again in onDestroyView.
    	showLoadingView();
    	// The request handler runs on the looper supplied by getHandlerLooper.
    	modifyTask = new NickNameRequestHandler(this, getHandlerLooper());

    	getTitleDelegate().setBackVisible(false);
    }

	@Override
	public boolean canSwitchPage() {
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		hideLoadingView();
	}
	
	/**
	 * Code 2 shows success with NickNameConfirmListener on its button, 3 shows failure and 4 shows
	 * an unchanged name; any other code shows nothing.
	 */
	public void showResultDialog(int resultCode){
		switch (resultCode) {
		case codeSuccess:
			new AlertDialog.Builder(getBaseActivity()).setIcon(R.drawable.ic_dialog).setTitle("提示")
			.setMessage("昵称修改成功！")
			.setPositiveButton(R.string.confirm, new NickNameConfirmListener(this)).create().show();
			break;
		case codeFailure:
			new AlertDialog.Builder(getBaseActivity()).setIcon(R.drawable.ic_dialog).setTitle("提示")
			.setMessage("提交失败，请稍后重试！").setPositiveButton(R.string.confirm, null).create().show();
			break;
		case codeUnchanged:
			new AlertDialog.Builder(getBaseActivity()).setIcon(R.drawable.ic_dialog).setTitle("提示")
			.setMessage("您提交的昵称和之前的一样, 无需修改~").setPositiveButton(R.string.confirm, null).create().show();
			break;
		}
	}
	
	public void showWaitingDialog(){
		// Kept in the public field; setCancelable(false) stops the back key from closing it, so it
		// stays until code dismisses it.
		progressDialog = ProgressDialog.show(getBaseActivity(), "",getBaseActivity().getString(R.string.waiting));
		progressDialog.setCancelable(false);		
	}
	
	private void initViews(){
		nickNameEdit = (EditText) findView(R.id.love_register_nick_name_edit);

		// Arguments must be present; a missing key gives a null name, which the edit box shows as
		// empty text.
		nickName = getArguments().getString(nickNameKey);
		nickNameEdit.setText(nickName);
		// Places the cursor after the prefilled name.
		nickNameEdit.setSelection(nickNameEdit.length());
		nickNameEdit.setOnFocusChangeListener(new NickNameFocusListener(this));

		submitButton = (Button) findView(R.id.love_btn_summit_modify);
		submitButton.setOnClickListener(new NickNameSubmitListener(this));
		tipIcon = (ImageView) findView(R.id.regtip_nick_name_right);
	}

	// Gives the listener classes access to the private validation.
	static boolean access$500(UserModifyNickNameActivity activity, String s, View view) {
		return activity.validateNickName(s, view);
	}

	/**
	 * Returns true only when the name passes every rule and otherwise shows a tip anchored at
	 * view. The checks run in order: leading digit, byte length, character pattern. So "1abc" gets
	 * the no-digit tip even though its length is allowed.
	 */
	boolean validateNickName(String userName, View view){
		String value;
		boolean result = false;
        int len = 0;
        
        // Byte length in GB2312, so a Chinese character counts twice.
        try{
        	String tmp = userName;
        	// Decoding the GB2312 bytes as ISO-8859-1 yields one char per byte, so length() is the
        	// byte count: "ab中文" gives 2 + 2×2 = 6.
        	value = new String(tmp.getBytes("gb2312"), "iso-8859-1");
        	len = value.length();
            
        }catch (UnsupportedEncodingException e){
        	// On this failure len stays 0, and the name is rejected like an empty one.
        	e.printStackTrace();
        }
        
        if (len > 0){
        	char firstCh = userName.charAt(0);
        	if (Character.isDigit(firstCh))
        	{
        		showTip(tipNoDigit, view);
        	}else if (len < 4 || len > 20){
        		showTip(tipNone, view);
        	}else if (!matchesNickNamePattern(userName)){
        		showTip(tipNone, view);
        	}else{
        		// Only success sets the right icon; each failure path sets the warning icon
        		// through showTip.
        		tipIcon.setVisibility(View.VISIBLE);
        		tipIcon.setBackgroundResource(R.drawable.reg_tip_right);
        		result = true;
        	}
        }else{
        	showTip(tipNone, view);
        }
        
        return result;
	}
	
	/**
	 * Ids other than tipNone and tipNoDigit show nothing and leave the icon as it was.
	 */
	private void showTip(int stringId, View view){
		switch (stringId) {
		case tipNone:
			showTipText(view, R.string.love_register_username_tip);
			tipIcon.setBackgroundResource(R.drawable.reg_tip_warning);
			tipIcon.setVisibility(View.VISIBLE);
			break;
		case tipNoDigit:
			showTipText(view, R.string.love_register_username_no_digit);
			tipIcon.setBackgroundResource(R.drawable.reg_tip_warning);
			tipIcon.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	private void showTipText(View view, int tipId){
		TipPopup tipPopup = TipPopup.getInstance(view);
		tipPopup.setTipTextRes(tipId);
		tipPopup.show();
	}

	private boolean matchesNickNamePattern(String nickname){
		// Allows only ASCII letters, digits and CJK ideographs U+4E00 to U+9FA5, one or more;
		// spaces, punctuation and the empty string fail. The pattern is compiled again on every
		// call.
		Pattern nickNamePattern = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
		return nickNamePattern.matcher(nickname).matches();
	}
}
