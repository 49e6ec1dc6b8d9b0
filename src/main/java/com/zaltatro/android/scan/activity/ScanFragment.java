/*
 * Runs a full media scan with a progress screen, using the MediaScanner singleton. If a scan is
 * already running, onCreate only shows a toast. Otherwise it registers scanListener, resets the
 * scanner, sends message 1 to a ScanMessageHandler on the work looper after 500 ms, and listens
 * for the two special-file broadcasts. onDestroy cancels the scanner and clears pending messages.
 * It unregisters the receiver only when this page set it up, shows a toast when the scanner's
 * progress is above zero, and removes the listener.
 */
package com.zaltatro.android.scan.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.MenuCallback;
import com.zaltatro.android.scan.widget.ProgressTipView;
import com.zaltatro.framework.scan.MediaScanner;
import com.zaltatro.framework.scan.ScanListener;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.easytrace.StatisticsEvent;
import com.zaltatro.framework.statistics.report.ClickEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class ScanFragment extends DelegateActivity {
    
    TextView percentText;
    ProgressTipView tipView;

    TextView addNumText;
    TextView pathText;
    TextView numText;
    Button stopButton;
    ProgressBar progressBar;

    MediaScanner scanner;
    
    private BroadcastReceiver scanReceiver;
    boolean filterEnabled = false;
    private ScanListener scanListener;

    int count;

    ArrayList resultList;
    private ScanMessageHandler handler;
    ScanProgressHandler progressHandler;
    
    /**
     * The receiver and listener are created here rather than in onCreate, so onDestroy can pass
     * scanListener to removeListener even on the path where the scan was never started.
     */
    public ScanFragment() {
        scanReceiver = new SpecialFileScanReceiver(this);
        scanListener = new ScanProgressCallback(this);
    }
    
    @Override
    protected int getThreadPriority() {
        return 10;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanning_activity);
        
        // progressHandler is created before the running check because onDestroy clears it on every
        // path, including the one that only shows a toast.
        progressHandler = new ScanProgressHandler(this);
        initMiniLyric();
        initToast();
        
        scanner = MediaScanner.getInstance(getApplicationContext());
        // On this branch handler stays null; onDestroy uses that null to skip clearing it and
        // unregistering the receiver.
        if (scanner.isRunning()) {
            showToast(getString(R.string.scaning_local_music_cancel_tips));
        } else {
            scanner.addListener(scanListener);
            scanner.resetState();
            handler = new ScanMessageHandler(this, getWorkLooper());
            // Message 1 is delayed 500 ms and handled on the work looper, not the UI thread.
            handler.sendEmptyMessageDelayed(1, 500);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.zaltatro.android.action.update_scaned_special_file_num");
            intentFilter.addAction("com.zaltatro.android.action.scaned_special_file_over");
            // This is the only place the receiver is registered, and it always happens together
            // with creating handler.
            registerReceiver(scanReceiver, intentFilter);
            BackgroundServiceManager.addStatistic(new ClickEvent(this,
                    StatisticsEvent.SCAN));
            getTitleDelegate().setMenuVisible(false);
        }
    }
    
    private void initMiniLyric() {
        // This page attaches no menu callback.
        attachPageDelegate((MenuCallback)null);
        setupDelegates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scanner.cancel();
        
        // handler and receiver only exist when this page started the scan
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        progressHandler.removeCallbacksAndMessages(null);
        if (handler != null) {
            unregisterReceiver(scanReceiver);
        }
        // The toast shows the scanner's progress count and appears only when that count is above
        // zero.
        if(scanner.getProgress() > 0) {
            showToast("已新增" + scanner.getProgress() + "首音乐至本地音乐");
        }
        scanner.removeListener(scanListener);
    }

    /**
     * This must run after setContentView, because every lookup here reads the scanning_activity
     * layout.
     */
    private void initToast() {
        stopButton = (Button)findViewById(R.id.btn_scan_ctrl);
        stopButton.setText(R.string.stop_scan);
        stopButton.setOnClickListener(new ScanCloseClickListener(this));
        
        percentText = (TextView)findViewById(R.id.scan_percent);
        tipView = (ProgressTipView)findViewById(R.id.pgsBarTip);
        addNumText = (TextView)findViewById(R.id.scan_num_of_add);
        
        pathText = (TextView)findViewById(R.id.scan_path_id);
        numText = (TextView)findViewById(R.id.scan_num);
        progressBar = (ProgressBar)findViewById(android.R.id.progress);
    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
