/*
 * Shows the signed-in user's profile page: nick name, account, sex, unread comments, VIP grade,
 * expiry and download count, and the email and phone binding state. onActivityCreated binds views,
 * sets the VIP grade, registers a receiver for three broadcast actions, then posts message 7 to
 * userInfoHandler. showUserInfo fills the views from a UserPrivateInfoResultInfo. Clicks on the
 * modules open the zone, comment or bind pages, passing profile fields in a bundle whose keys
 * UserBindFragment reads. The receiver and the avatar updater are released in onDestroyView.
 */
package com.zaltatro.android.useraccount;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.android.musiczone.MusicZoneFragment;
import com.zaltatro.android.musiczone.comment.MyCommentFragment;
import com.zaltatro.android.musiczone.edit.ProfileFieldListener;
import com.zaltatro.android.musiczone.edit.ProfileUpdateReceiverManager;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.PathConstants;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoFragment extends DelegateFragment implements View.OnClickListener {
	ScrollView scrollView;
	View loadingBar;
	LinearLayout refreshBar;
	TextView nickNameText;
	private TextView userIdText;
	private Button refreshButton;
	private Button logoutButton;
	private ImageView avatarImage;
	
	private ImageView vipIcon;
	private TextView vipGradeText;
	private TextView unreadCommentText;
	private TextView vipRemainTimeText;
	private TextView vipDownloadCountText;
	private TextView emailBindingText;
	private TextView phoneBindingText;
	ImageView sexIcon;
	UserInfoLoadHandler userInfoHandler;
	UserPrivateInfoResultInfo userInfo;

	private ProfileUpdateReceiverManager avatarUpdater;
	
	/**
	 * onActivityCreated posts the literal 7, which equals loadInfoMsg, to start loading user data.
	 */
	private final int infoLoadedMsg = 5;
	private final int infoFailedMsg = 6;
	private final int loadInfoMsg = 7;
	
	/**
	 * Bundle keys and mode values must match those UserBindFragment reads, since the bind page
	 * picks phone mode only for "option_bind_phone".
	 */
	private final String userNameKey = "extra_user_name";
	private final String nickNameKey = "extra_nick_name";
	private final String uidKey = "extra_uid";
	private final String vipInfoKey = "extra_vip_info";
	private final String isVipKey = "extra_is_vip";
	private final String bindModeKey = "extra_bind_mode";
	private final String phoneNumberKey = "extra_phone_number";
	private final String emailAddressKey = "extra_email_address";
	private final String loginEmailAddressKey = "extra_login_email_address";
	private final String bindPhoneOption = "option_bind_phone";
	private final String bindEmailOption = "option_bind_email";
	
	private View.OnClickListener moduleClickListener = new VipClickListener(this);
	private BroadcastReceiver updateReceiver = new UserInfoReceiver(this);
	
	
	ProgressDialog progressDialog = null;
	/**
	 * UI-side handler bound to this fragment, separate from userInfoHandler, which runs on
	 * getHandlerLooper().
	 */
	Handler refreshHandler = new UserInfoUiHandler(this);

	private ProfileFieldListener updateListener = new UserInfoEditListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.user_info_activity,container,false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		attachPageDelegate(null);
		setupDelegates();
		
		getTitleDelegate().setTitle((CharSequence)"个人信息");
		
		bindViews();
		setVipGrade();
		
		IntentFilter intFilter = new IntentFilter();
		intFilter.addAction("com.zaltatro.android.update_user_image_action");
		intFilter.addAction("com.zaltatro.android.action.nieck_name_changed");
		intFilter.addAction("com.zaltatro.android.action.refresh_request");
		// Registered here and unregistered in onDestroyView.
		registerReceiverWithFilter(updateReceiver, intFilter);
		
		//加载用户数据
		userInfoHandler = new UserInfoLoadHandler(this, getHandlerLooper());
		// Any pending load request is removed so only one load of user data is queued.
		userInfoHandler.removeMessages(7);
		userInfoHandler.sendEmptyMessage(7);
		
		avatarUpdater = new ProfileUpdateReceiverManager(this, updateListener);
	}
	
	private void setVipGrade() {
		// Level 65530 or 0 gives the ordinary grade with no icon, 3 or 4 the gold grade, and 1 or
		// 2 the diamond grade. Any other value leaves the icon and text as the layout set them.
		int level = PlayerBridge.getQualityLevelStrict();
		if (65530 == level || 0 == level){
			vipIcon.setVisibility(View.GONE);
			vipGradeText.setText("会员等级：普通会员");
		} else if(3 == level || 4 == level) {
			vipIcon.setVisibility(View.VISIBLE);
			vipIcon.setImageResource(R.drawable.vip_mark_base);
			vipGradeText.setText("会员等级：黄金会员");
		} else if(1 == level || 2 == level) {
			vipIcon.setVisibility(View.VISIBLE);
			vipIcon.setImageResource(R.drawable.vip_mark_best);
			vipGradeText.setText("会员等级：钻石会员");
		}
	} 

	private void bindViews() {
		//scrollbar for info
		scrollView = (ScrollView)findView(R.id.user_info_scrollView);
		// The info scroll view stays hidden until other code reveals it after loading.
		scrollView.setVisibility(View.GONE);
		
		//loadingbar and refresh
		loadingBar = findView(R.id.loading_bar);
		refreshBar = (LinearLayout)findView(R.id.refresh_bar);
		
		//user info
		nickNameText = (TextView)findView(R.id.user_nick_name_text);
		userIdText = (TextView)findView(R.id.user_id_text);
		
		//button
		refreshButton = (Button)findView(R.id.btn_refresh);
		refreshButton.setOnClickListener(new UserInfoNetworkClickListener(this));
		
		logoutButton = (Button)findView(R.id.btn_login_out);
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		
		//头像
		avatarImage = (ImageView)findView(R.id.user_avatar);
		// avatarImage must be assigned before loadAvatar, which writes to it.
		loadAvatar();
		
		vipIcon = (ImageView)findView(R.id.vip_ico);
		vipGradeText = (TextView)findView(R.id.user_vip_grade);
		vipIcon.setOnClickListener(moduleClickListener);
		
		//收到的评论
		unreadCommentText = (TextView)findView(R.id.user_info_unread_comment_text);
		
		//vip时间，下载数
		vipRemainTimeText = (TextView)findView(R.id.user_vip_time_remain);
		vipDownloadCountText = (TextView)findView(R.id.user_vip_download_count);
		
		//email bind
		emailBindingText = (TextView)findView(R.id.email_binging_text);
		
		//phone bind
		phoneBindingText = (TextView)findView(R.id.phone_binging_text);
		
		//性别
		sexIcon = (ImageView)findView(R.id.user_sex_icon);
		
		//点击每个模块
		findView(R.id.user_info_module_container).setOnClickListener(this);
		// The info, comment and binding modules route to onClick below; the VIP module, like the
		// VIP icon, goes to moduleClickListener.
		findView(R.id.user_comment_module_container).setOnClickListener(this);
		findView(R.id.user_vip_module_container).setOnClickListener(moduleClickListener);
		findView(R.id.email_binging_module_container).setOnClickListener(this);
		findView(R.id.phone_binging_module_container).setOnClickListener(this);
	}
	
	final void clearBindingCache() {
		// Turns off auto login and the remembered password in AppStateSettings, then resets
		// PlayerBridge state.
		AppStateSettings.getInstance().setLoveAutoLogin(false);
		AppStateSettings.getInstance().setLoveRememberPwd(false);
		PlayerBridge.resetState();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unregisterReceiverSafely(updateReceiver);
		if(null != avatarUpdater)
			avatarUpdater.unregister();
	}

	final void loadAvatar(){
		String imgPath = PathConstants.USER_IMAGE_PATH;
		// A missing file leaves the layout's image; a file that fails to decode shows the default
		// user icon.
		if (!TextUtils.isEmpty(imgPath)) {
			if(FileUtils.fileExists(imgPath)) {
				Bitmap img = BitmapUtils.decodeFile(imgPath);
				if(img == null){
					avatarImage.setImageDrawable(
							getBaseActivity().getResources().getDrawable(R.drawable.icon_user_image_default));
				} else{
					avatarImage.setImageBitmap(img);
				}
			}
		}
	}

	void showUserInfo(UserPrivateInfoResultInfo userInfo) {
		// Nothing is updated unless userInfo is non-null and isEnabled() is true.
		if(userInfo!=null && userInfo.isEnabled()){
			// The nick name comes from getCity() and the account from getBirthday(); onClick
			// passes getCity() to the bind page as the nick name as well.
			String nickName = userInfo.getCity();
			String userId = userInfo.getBirthday();
			// 一大串用户信息
			nickNameText.setText(new StringBuilder(String.valueOf(nickName)).append("的空间").toString());
			userIdText.setText("帐号：" + userId);
			
			// 性别
			if(0 == userInfo.getLevel()){
				sexIcon.setBackgroundResource(R.drawable.user_sex_female);
			}else{
				sexIcon.setBackgroundResource(R.drawable.user_sex_male);
			}
			
			// 显示新评论到达
			if (userInfo.getAge() > 0) {
				((TextView)findView(R.id.user_info_unread_comment_label))
						.setText("收到的评论：");
				// A positive count is shown beside a label ending in a colon; zero or less hides
				// the number through hideUnreadComment.
				unreadCommentText.setText(new StringBuilder(String.valueOf(userInfo.getAge())).toString());
				unreadCommentText.setVisibility(View.VISIBLE);
			} else {
				hideUnreadComment();
			}
			
			// A getWeibo() value of "0" hides the VIP module; any other value shows it.
			if(userInfo.getWeibo().equals("0")) {
				findView(R.id.user_vip_module_container).setVisibility(View.GONE);
			} else {
				findView(R.id.user_vip_module_container).setVisibility(View.VISIBLE);
			}
			
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// getEndTime() is parsed as epoch milliseconds and shown as yyyy-MM-dd; a non-numeric
			// value throws NumberFormatException.
			long endTime = Long.parseLong(PlayerBridge.getEndTime());
			vipRemainTimeText.setText(""+Html.fromHtml(sdf.format(new Date(endTime))));
			
			// A guid of "-1" is shown as unlimited; any other value is shown as it is.
			String vipText = PlayerBridge.getGuid().equals("-1") ? "无限" : PlayerBridge.getGuid();
			vipDownloadCountText.setText(Html.fromHtml(new StringBuilder(String.valueOf(vipText)).toString()));
			
			// 处理email绑定
			String emailBind = !TextUtils.isEmpty(userInfo.getAvatar()) && userInfo.getAvatar().equals(userInfo.getSignature()) ? userInfo.getAvatar() : "未绑定";
			emailBindingText.setText(Html.fromHtml("邮箱绑定：<font color=#a7a7a7>"+ emailBind+"</font>"));
			
			// 处理phone绑定
			String phoneBind = TextUtils.isEmpty(userInfo.getLocation())?("未绑定"):userInfo.getLocation();
			phoneBindingText.setText(Html.fromHtml("手机绑定：<font color=#a7a7a7>"+ phoneBind+"</font>"));
		}
	}
	
	private void hideUnreadComment(){
		unreadCommentText.setVisibility(View.GONE);
		((TextView)findView(R.id.user_info_unread_comment_label)).setText("收到的评论");
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// The click is reported before routing; ids outside the four cases open nothing.
		ClickEvent.reportUserInfoClick(v.getId(), getFullSourceTag());
		switch (v.getId()) {
		case R.id.user_info_module_container:
			bundle.putBoolean("ismyzone", true);
			// userInfo is passed as a parcelable, along with a flag marking the zone as the user's
			// own.
			bundle.putParcelable("userinfo", userInfo);
			startFragment(MusicZoneFragment.class, bundle);
			break;
		case R.id.user_comment_module_container:
			// Opening the comments page clears the unread marker at once.
			hideUnreadComment();
			startFragment(MyCommentFragment.class, null);
			break;
		case R.id.email_binging_module_container:
			bundle.putString(bindModeKey, bindEmailOption);
			// Without loaded userInfo, only the mode is passed. UserBindFragment then gets no uid
			// argument, so its setup block stops at the uid parse.
			if(userInfo != null) {
				bundle.putString(emailAddressKey, userInfo.getAvatar());
				bundle.putString(loginEmailAddressKey, userInfo.getSignature());
				bundle.putString(nickNameKey, userInfo.getCity());
				// The uid comes from getGender() as a string, and UserBindFragment parses it with
				// Integer.valueOf.
				bundle.putString(uidKey, userInfo.getGender());
			}
			startFragment(UserBindFragment.class, bundle);
			break;
		case R.id.phone_binging_module_container:
			bundle.putString(bindModeKey, bindPhoneOption);
			if(userInfo != null) {
				bundle.putString(phoneNumberKey, userInfo.getLocation());
				bundle.putString(uidKey, userInfo.getGender());
			}
			startFragment(UserBindFragment.class, bundle);
			break;
		}
	}
	
	@Override
	public boolean canSwitchPage() {
		return false;
	}
}
