/*
 * Member information page: it shows the user's nickname, account, avatar and VIP mark, and starts
 * a load through ViperLoadHandler shortly after setup. ViperReceiver is registered for the
 * user-image update action in onActivityCreated and unregistered in onDestroyView, so the receiver
 * lives as long as the view. The user-info layout and refresh bar start hidden.
 */
package com.zaltatro.android.useraccount;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.framework.common.utils.PathConstants;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class UserViperFragment extends DelegateFragment {
	private final int levelTwo = 2;
	private final int levelOne = 1;
	
	TextView vipLimitedText = null;
	TextView goVipText = null;
	LinearLayout userInfoLayout = null;
	LinearLayout noLoginLayout = null;
	LinearLayout userInfoInner = null;
	View loadingBar = null;
	LinearLayout refreshBar = null;
	ListView listView = null;
	PrivilegeAdapter adapter = null;
	private TextView nickNameText = null;
	private TextView userIdText = null;
	private Button loginButton = null;
	private Button refreshButton = null;
	private ImageView avatarView = null;
	private final int dialogLevelTwo = 2;
	ViperLoadHandler loadHandler = null;
	
	private final int levelThree = 3;
	
	ArrayList records = null;
	
	private BroadcastReceiver receiver = new ViperReceiver(this);
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	return inflater.inflate(R.layout.user_viper_activity, container, false);
    }
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
    	super.onActivityCreated(savedInstanceState);
    	
    	attachPageDelegate((MenuCallback) null);
		setupDelegates();
    	getTitleDelegate().setTitle((CharSequence) "会员信息");
    	
    	IntentFilter intentFilter = new IntentFilter();

        // Only this action reaches the receiver.
        intentFilter.addAction("com.zaltatro.android.update_user_image_action");

        registerReceiverWithFilter(receiver, intentFilter);
        
        initViews();
        
        // avatarView is looked up here rather than in initViews, and it must be set before
        // loadAvatar runs.
        loadHandler = new ViperLoadHandler(this, getHandlerLooper());
        avatarView = (ImageView) findView(R.id.user_avatar);
    	loadAvatar();
    	
    	// Clearing any pending load message first leaves only one queued; the load starts 100 ms
    	// later.
    	loadHandler.removeMessages(1);
		loadHandler.sendEmptyMessageDelayed(1, 100L);
		
		// Levels 3 and 4 get the base mark and 1 and 2 the best mark; any other level keeps the
		// layout's default image.
		int level = PlayerBridge.getQualityLevelStrict();
        ImageView vipIcon = (ImageView)findView(R.id.vip_ico);
		if(3 == level || 4 == level){
			vipIcon.setImageResource(R.drawable.vip_mark_base);
		}
		else if (1 == level || 2 == level){
			vipIcon.setImageResource(R.drawable.vip_mark_best);
		}

    	getTitleDelegate().setBackVisible(false);
    }

	private void initViews(){
		goVipText = (TextView) findView(R.id.user_vip_go);
		goVipText.setOnClickListener(new ViperDismissClickListener(this));
        
        nickNameText = (TextView) findView(R.id.user_nick_name_text);
		userIdText = (TextView) findView(R.id.user_id_text);
		vipLimitedText = (TextView) findView(R.id.user_vip_limited);
		// Nickname and account are read from PlayerBridge only here; later changes appear only if
		// these views are set again.
		nickNameText.setText(PlayerBridge.getNickname());
		userIdText.setText(new StringBuilder("帐号：").append(PlayerBridge.getAccount()).toString());
		
		loginButton = (Button) findView(R.id.btn_go_login);
		loginButton.setOnClickListener(new ViperToggleClickListener(this));
		
		noLoginLayout = (LinearLayout) findView(R.id.no_login_view);
	    
	    userInfoInner = (LinearLayout) findView(R.id.user_info_inner);
	    
		userInfoLayout = (LinearLayout) findView(R.id.user_info_layout);
		// Both this layout and the refresh bar start GONE.
		userInfoLayout.setVisibility(View.GONE);
		
		loadingBar = findView(R.id.loading_bar);
		
		refreshBar = (LinearLayout) findView(R.id.refresh_bar);
		refreshBar.setVisibility(View.GONE);
		
		refreshButton = (Button) findView(R.id.btn_refresh);
		refreshButton.setOnClickListener(new ViperRetryClickListener(this));
	}
	
	@Override
	public boolean canSwitchPage() {
		return false;
	}

    /**
     * Does nothing when the path is empty or no file exists, so the current image stays; a file
     * that fails to decode falls back to the default user icon.
     */
    final void loadAvatar() {
		String avatar = PathConstants.USER_IMAGE_PATH;
		if (!TextUtils.isEmpty(avatar) && FileUtils.fileExists(avatar)) {
			Bitmap bm = BitmapUtils.decodeFile(avatar);
			if (bm == null) {
				avatarView.setImageDrawable(getBaseActivity().getResources()
						.getDrawable(R.drawable.icon_user_image_default));
				return;
			}

			avatarView.setImageBitmap(bm);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in onActivityCreated.
		unregisterReceiverSafely(receiver);
	}
	
	/**
	 * Only dialogLevel 2 shows the payment explanation; other levels do nothing.
	 */
	public void showPayInfoDialog(int dialogLevel){
		switch (dialogLevel) {
		case dialogLevelTwo:
			new AlertDialog.Builder(getBaseActivity()).setIcon(R.drawable.ic_dialog).setTitle("会员支付说明")
			.setMessage(R.string.love_vip_summit_tips)
			.setPositiveButton(R.string.confirm, null).create().show();
			break;
		}
	}

	/**
	 * Created along with the fragment instance, before onActivityCreated runs.
	 */
	Handler uiHandler = new ViperUiHandler(this);
}
