/*
 * Sending screen of the Wi-Fi transfer. onCreate gets the hotspot client, registers connection and
 * data listeners, loads the scan results into deviceList, removes the network this device is
 * already on, and sets up a popup for choosing a peer. It then registers a receiver for Wi-Fi
 * state changes and posts message 0 to a SenderSongsHandler on the work looper. checkAvailable
 * keeps a running budget: availableSize starts at the peer's reported free space, and each
 * accepted file's length is subtracted from it. Back opens the exit dialog, and onDestroy
 * unregisters the receiver and the connection listener.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.dialog.DialogCallback;
import com.zaltatro.android.mediatransfer.aptransfer.ui.TransferExitDialog;
import com.zaltatro.android.mediatransfer.aptransfer.ui.WifiDeviceSelectCallback;
import com.zaltatro.android.mediatransfer.aptransfer.ui.WifiSelectPopup;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.wifi.hotspot.ConnectionListener;
import com.zaltatro.framework.wifi.hotspot.HotspotBase;
import com.zaltatro.framework.wifi.hotspot.HotspotClient;
import com.zaltatro.framework.wifi.hotspot.HotspotManager;
import com.zaltatro.framework.wifi.hotspot.WifiApItem;
import com.zaltatro.tv.android.R;

import java.io.File;
import java.util.List;

public class WifiTransferSenderFragment extends DelegateActivity {
	Activity activity;

	/** wifi热点传输客户端管理 */
	HotspotClient transferManager;

	/**
	 * Adapter for the songs to send; row clicks go to clickListener.
	 */
	SenderSongAdapter fileSender;

	/** 传输状态监听器 */
	private ConnectionListener transferListener = new SenderConnectListener(this);

	ProgressDialog progressDialog5;

	/**
	 * Scan results from the client; initMiniLyric removes the currently connected network from
	 * this list in place.
	 */
	List deviceList;

	SenderRefreshHandler deviceSelector;

	/** 选择对方按钮的状态 */
	private View selectButton;

	/** 设备列表弹出框 */
	WifiSelectPopup selectPopup;

	/** 已发送的文件数目 */
	int sentCount = 0;

	/** 取消发送标志 */
	boolean cancelled;

	/** 自动发送的开启标志 */
	boolean autoConnect = true;

	/** 文件列表 */
	ListView listView;

	/** 发送按钮 */
	Button sendAllButton;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
	 * because unregisterReceiver throws for a receiver that is not registered.
	 */
	private WifiStateReceiver wifiStateReceiver;

	/** 提示空间大小 */
	long availableSize;

	TextView sentFileNumView;

	/**
	 * Runs on getWorkLooper, not on the main thread.
	 */
	private SenderSongsHandler dataHandler;

	/**
	 * Forwards to checkAvailable.
	 */
	static boolean access$1900(WifiTransferSenderFragment fragment, String name) {
		return fragment.checkAvailable(name);
	}

	void showMessage(String message) {
		showToast(message);
	}

	/**
	 * 提示可用空间
	 */
	boolean checkAvailable(String name) {
		// Returns true only for an existing file no longer than the remaining budget, and then
		// charges that file's length to the budget. For example, with 10 MB left a 4 MB file
		// passes and leaves 6 MB, and a following 7 MB file is refused with a toast reading 6M. A
		// missing file returns false without a toast.
		boolean flag;
		boolean flag1 = false;
		File file = new File(name);
		if (file.exists()) {
			long l = file.length();
			LogUtil.logDebug("WifiAp", "available size : " + availableSize
					+ " file size : " + l);
			if (l <= availableSize) {
				flag = true;
				availableSize -= l;
			} else {
				flag = flag1;
				// Integer division truncates to whole megabytes, so less than 1 MB left shows as
				// 0M.
				showToast(("对方空间不足，只有" + availableSize / 1024L
						/ 1024L + "M"));
			}
		} else {
			flag = flag1;
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.wifi_transfer_sender);
		initPageDelegate();
		setupDelegates();
		getTitleDelegate().setMenuVisible(false);

		activity = this;

		listView = (ListView) findViewById(android.R.id.list);
		deviceSelector = new SenderRefreshHandler(this);
		fileSender = new SenderSongAdapter(activity, clickListener);

		// The client must exist before listeners are added to it and its scan results are read.
		transferManager = HotspotManager.getClient(activity);
		((HotspotBase) transferManager).addConnectionListener(transferListener);
		((HotspotBase) transferManager).addDataListener(new SenderTransferListener(this));

		deviceList = transferManager.getScanResults();

		// The same adapter is shared by the popup and the nearby listener below.
		WifiSelectAdapter selectAdapter = new WifiSelectAdapter(this, activity);
		selectPopup = new WifiSelectPopup(activity, selectAdapter,
				itemSelectCallback);
		selectButton = findViewById(R.id.btn_endpoint_select);
		selectButton.setOnClickListener(new SenderPopupClick(this));
		// Uses selectButton, assigned just above, and deviceList; calling it earlier would throw
		// NullPointerException.
		initMiniLyric();
		transferManager.setNearbyListener(new SenderListListener(this,
				selectAdapter));

		// If either extra is missing, availableSize stays 0, so checkAvailable rejects every file
		// that is not empty.
		initToast();
		wifiStateReceiver = new WifiStateReceiver(this);
		// Listens for the network state change broadcast by its action string.
		registerReceiver(wifiStateReceiver, new IntentFilter(
				"android.net.wifi.STATE_CHANGE"));// 广播类

		// Posted last, once every field is set; the handler runs on the work looper rather than
		// the main thread.
		this.dataHandler = new SenderSongsHandler(this, getWorkLooper());
		dataHandler.sendEmptyMessage(0);
	}

	/**
	 * Field initialisers run before onCreate, so the popup built there receives a non-null
	 * callback.
	 */
	private WifiDeviceSelectCallback itemSelectCallback = new SenderRequestListener(
			this);

	/**
	 * 从列表中移除当前已连接的热点，并更新选择按钮
	 */
	final void initMiniLyric() {
		// Removes at most one entry: the first whose SSID equals the connected SSID, either bare
		// or wrapped in double quotes, since WifiInfo.getSSID can return the name quoted. The
		// break also stops the loop before the removal shifts any index.
		if (deviceList.size() > 0) {
			WifiInfo wifiinfo = transferManager.getWifiInfo();
			// Without Wi-Fi info nothing is removed, but the button is still updated below.
			if (wifiinfo != null) {

				for (int i = 0; i < deviceList.size(); i++) {
					String ssid = ((WifiApItem) deviceList.get(i))
							.getScanResult().SSID;
					if (ssid.equals(wifiinfo.getSSID())
							|| ("\"" + ssid + "\"").equals(wifiinfo.getSSID())) {
						deviceList.remove(i);
						break;
					}
				}
			}
			// The select button stays visible only while at least one other network remains.
			if (deviceList.size() > 0) {
				selectButton.setVisibility(View.VISIBLE);
			} else {
				selectButton.setVisibility(View.GONE);
			}
		} else {
			selectButton.setVisibility(View.GONE);
		}
	}

	private void initToast() {
		Intent intent = getIntent();
		if (intent.hasExtra("extra_device_size")
				&& intent.hasExtra("extra_device_name")) {
			// The size is the peer's free space in bytes, the budget that checkAvailable draws on.
			availableSize = intent.getLongExtra("extra_device_size", 0L);
			((TextView) findViewById(R.id.endpoint_message))
					.setText(String.format(
							getString(R.string.wifi_transfer_send_head),
							intent.getStringExtra("extra_device_name")));
		}
		getTitleDelegate().setTitle(R.string.title_wifi_transfering);
		// 中间文件数
		sentFileNumView = (TextView) findViewById(R.id.sent_file_num);
		// sentCount is still 0 here, so the counter starts at zero sent files.
		String message = String.format(
				getString(R.string.wifi_transfer_send_num), sentCount);
		sentFileNumView.setText(message);
		// 底部按钮
		sendAllButton = (Button) findViewById(R.id.btn_send_all);
		sendAllButton.setVisibility(View.GONE);
		findViewById(R.id.btn_endpoint_quit).setOnClickListener(new SenderExitClick(this));
		getTitleDelegate().setBackListener(
				new SenderRetryClick(this));
		// Built with the base class's activityContext; Back can cancel it, but a touch outside
		// cannot.
		progressDialog5 = new ProgressDialog(activityContext);
		progressDialog5.setMessage(getString(R.string.waiting));
		progressDialog5.setCanceledOnTouchOutside(false);
		progressDialog5.setCancelable(true);
	}

	final void showQuitDialog() {
		// Same fixed title and body as the receiver's exit dialog; SenderFinishDialogCallback gets
		// the answer.
		TransferExitDialog dialog = new TransferExitDialog(activity,
				dialogCallback);
		dialog.setTitleText("退出");
		dialog.setBodyText("您确定要退出传歌？");
		dialog.show();
	}

	/**
	 * 对话框回调
	 */
	private DialogCallback dialogCallback = new SenderFinishDialogCallback(this);

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// Menu is swallowed; Back opens the exit dialog and is consumed.
		switch (i) {
		case KeyEvent.KEYCODE_MENU:
			return true;

		case KeyEvent.KEYCODE_BACK:
			showQuitDialog();
			return true;
		}
		return super.onKeyDown(i, keyevent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wifiStateReceiver);

		((HotspotBase) transferManager).removeConnectionListener(transferListener);
	}

	private View.OnClickListener clickListener = new SenderItemClick(this);

}
