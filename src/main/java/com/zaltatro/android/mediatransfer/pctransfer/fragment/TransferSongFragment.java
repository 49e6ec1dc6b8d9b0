/*
 * Shows the song transfer screen: a list backed by SongListAdapter, text for the computer name and
 * connection mode, a success count and a disconnect dialog. onActivityCreated looks up the views
 * and fills them from BackgroundServiceManager. It then registers a receiver for battery,
 * computer-info and transfer-success broadcasts and starts a ProgressTicker. Several fields are
 * package-private so that same-package classes can reach them.
 */
package com.zaltatro.android.mediatransfer.pctransfer.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.ListEventListener;
import com.zaltatro.android.common.dialog.CommonDialog;
import com.zaltatro.android.mediatransfer.pctransfer.adapter.SongListAdapter;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.tv.android.R;

/**
 * 传歌界面
 *
 */
public class TransferSongFragment extends DelegateFragment{
	SongListAdapter adapter;
	private Button disconnectButton;
	
	/**
	 * Starts true and becomes false in onDestroyView, before super runs.
	 */
	boolean alive = true;
	
	boolean connected = false;
	private TextView connectTypeText;
	TextView pcNameText;
	CommonDialog dialog;
	//summary
	private TextView successCountText;
	
	private BroadcastReceiver receiver = new TransferSongReceiver(this);
	MusicListHandler transferController;
	Handler handler =  new TransferSongHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.transfer_song_activity, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initPageDelegate();
		initListDelegate((ListEventListener) null);
		setupDelegates();
		
		adapter = new SongListAdapter(this.getBaseActivity());
		
		// The dialog's cancel and positive listeners both receive this fragment, and pressing
		// "断开连接" goes to StopTransferClickListener.
		dialog = new CommonDialog(getBaseActivity());
		dialog.setTitleText("提示");
		dialog.setNegativeButtonText("关闭");
		dialog.setPositiveButtonText("断开连接");
		dialog.setOnCancelListener(new TransferSongCancelListener(this));
		dialog.setPositiveListener(new StopTransferClickListener(this));
		transferController = new MusicListHandler(this,this.getHandlerLooper());
		
		TextView title = (TextView)findView(R.id.common_title_text);
		title.setText("传歌");
		View closeBtn = findView(R.id.common_title_colse_button);
		closeBtn.setOnClickListener(new TransferSongBackListener(this));
		
		disconnectButton = (Button)findView(R.id.transfer_song_disconnect_btn);
		disconnectButton.setOnClickListener(new BreakDialogClickListener(this));
		
		connectTypeText = (TextView)findView(R.id.transfer_song_connect_type_text);
		pcNameText = (TextView)findView(R.id.transfer_song_connect_pcname_text);
		
		successCountText = (TextView)findView(R.id.transfer_song_success_count);
		
		getListDelegate().setAdapter(adapter);//把adapter设置到列表上
		// Every view this method writes to is looked up above, so the call must stay after those
		// findView calls.
		updateConnectionStatus();
		
		IntentFilter filter = new IntentFilter();
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver is handed the latest
		// battery intent as soon as it registers.
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction("com.zaltatro.android.mediatransfer.pc_info_update");
		
		filter.addAction("com.zaltatro.android.mediatransfer.transfer_success");
		registerReceiverWithFilter(receiver, filter);
		
		new ProgressTicker(this).start();
	}
	
	@Override
	public void onDestroyView() {
		alive = false;
		super.onDestroyView();
		this.unregisterReceiverSafely(receiver);
	}
	
	/**
	 * A count of 0 shows the no-success text, and a positive count such as 3 is formatted into the
	 * some-success string. A negative count leaves the text unchanged.
	 */
	final void updateSuccessCount(){
		int size = BackgroundServiceManager.getTransferSuccessCount();
		if (size == 0){
			successCountText.setText(R.string.transfer_song_no_song_success);
		} else if (size > 0){
			int format = R.string.transfer_song_some_success;
			String str = String.format(this.getResources().getString(format), size);
			successCountText.setText(str);
		}
	}

	@Override
	public boolean canSwitchPage() {
		return false;
	}
	
	/**
	 * A null or empty address shows "接收歌曲"; otherwise the address is placed between "接收" and
	 * "的歌曲". An empty mode shows "未连接".
	 */
	final void updateConnectionStatus(){
		String pc = BackgroundServiceManager.getTransferServerAddress();
		if(TextUtils.isEmpty(pc)){
			pcNameText.setText("接收歌曲");
		}else{
			pcNameText.setText("接收" + pc + "的歌曲");
		}
		String name = BackgroundServiceManager.getTransferMode();
		if(TextUtils.isEmpty(name)){
			connectTypeText.setText("未连接");
		}else{
			connectTypeText.setText(BackgroundServiceManager.getTransferMode() + "连接成功");
		}
		
		// "USB" in any case hides the disconnect button, and only the exact text "无线" shows it.
		// Any other mode leaves the button's visibility as it was.
		if("USB".equalsIgnoreCase(name)){
			disconnectButton.setVisibility(View.GONE);
		} else if("无线".equals(name)){
			disconnectButton.setVisibility(View.VISIBLE);
		}
		updateSuccessCount();
	}
}
