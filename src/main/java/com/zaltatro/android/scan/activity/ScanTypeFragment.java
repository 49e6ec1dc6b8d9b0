/*
 * Entry page for scanning, with buttons for a full scan, folder selection and scan settings. The
 * scan_over receiver is registered in onCreate and unregistered in onDestroy, so it listens for
 * the page's whole lifetime. onCreate also starts a new thread that runs PinyinInitRunnable. A
 * full scan is refused with a toast while MediaScanner is running. Otherwise it imports the PC
 * scan list, opens ScanFragment with the filter flag and type 0, and finishes this page.
 */
package com.zaltatro.android.scan.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.setting.operator.AppStateSettings;
import com.zaltatro.tv.android.R;

public class ScanTypeFragment extends DelegateActivity implements View.OnClickListener {
    private BroadcastReceiver scanOverReceiver;
	private View scanAllButton;

	public ScanTypeFragment() {
        // The receiver is built in the constructor, so it already exists when onCreate registers
        // it.
        scanOverReceiver = new ScanOverReceiver(this);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_type_activity);
		initMiniLyric();
		getTitleDelegate().setTitle(R.string.title_scan);
		getTitleDelegate().setMenuVisible(false);
		scanAllButton = findViewById(R.id.btn_scan_all);
		findViewById(R.id.scan_setting_icon_text).setOnClickListener(this);
		scanAllButton.setOnClickListener(this);
		findViewById(R.id.btn_scan_folder).setOnClickListener(this);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zaltatro.android.scan_over");
		registerReceiver(scanOverReceiver, intentFilter);
		// A new thread is started on every onCreate; this page keeps no reference to it.
		new Thread(new PinyinInitRunnable(this)).start();
	}
	private void initMiniLyric() {
	    attachPageDelegate((MenuCallback)null);
	    setupDelegates();
	}

    @Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_scan_all:{
			if(MediaScanner.getInstance(getApplicationContext()).isRunning()) {
				showToast(getString(R.string.scaning_local_music_cancel_tips));
				return;
			}
			//开始全面扫描的时候清空最近
			ServiceUtil.importPcScanList();
			Intent intent = new Intent(this,ScanFragment.class);
			// "use_filter" carries the current isFilterTime setting at the moment the scan is
			// launched.
			intent.putExtra("use_filter", AppStateSettings.getInstance().isFilterTime());
			intent.putExtra("type", 0);
			startActivity(intent);
			// Finishing here removes this page from the back stack, so leaving the scan screen
			// does not return to it.
			finish();
			LogUtil.logInfo("555", "startFragment ScanFragment");
			break;
		}
		case R.id.btn_scan_folder:{
			Intent intent = new Intent(this, ScanSelectFoldersFragment.class);
			startActivity(intent);
			break;
		}
		case R.id.scan_setting_icon_text:{
			startActivity(new Intent(this, ScanSettingFragment.class));
			break;
		}
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// This matches the registerReceiver call in onCreate.
		unregisterReceiver(scanOverReceiver);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
