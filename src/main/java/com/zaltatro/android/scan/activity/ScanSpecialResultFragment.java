/*
 * Shows the special files passed in the "special_filelist" extra as a checkable list, with a
 * select-all box and label kept in step with the row checks. The add button sends message 0 to a
 * SpecialResultHandler on the work looper after 200 ms. addSelectedFiles then scans each checked
 * file, flushes pending songs, sends the scan_over and count broadcasts, imports the PC scan list
 * and finishes. The give-up button and the back key both record statistic 1, import the PC scan
 * list and broadcast scaned_special_file_over. One Toast reference is reused so that only one hint
 * shows at a time.
 */
package com.zaltatro.android.scan.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.entity.SpecialFileInfo;
import com.zaltatro.android.scan.adapter.ScanSpecialFileAdapter;
import com.zaltatro.android.skin.base.SkinManager;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.service.playback.ServiceUtil;
import com.zaltatro.framework.statistics.report.ScanSpecialStatEvent;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class ScanSpecialResultFragment extends DelegateActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private View addButton;
	private View giveUpButton;

	private ScanSpecialFileAdapter fileAdapter;
	private ListView listView;
	private TextView countText;
	private CheckBox selectAllBox;
	private TextView selectAllText;

	/**
	 * Holds the last hint toast so a new one can cancel it, and so back and onDestroy can dismiss
	 * it.
	 */
	private Toast toast2 = null;
	private SpecialResultHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_special_result_activity);
		initMiniLyric();

		// The handler is created after initMiniLyric, so its messages run on the work looper once
		// the views and adapter exist.
		handler = new SpecialResultHandler(this, getWorkLooper());
	}
	public void initMiniLyric(){
	    addButton = findViewById(R.id.btn_add_to);
        giveUpButton = findViewById(R.id.btn_give_up);
        addButton.setOnClickListener(this);
        giveUpButton.setOnClickListener(this);

        listView = (ListView)findViewById(android.R.id.list);
        Intent intent = getIntent();
        ArrayList data  = intent.getParcelableArrayListExtra("special_filelist");
        fileAdapter = new ScanSpecialFileAdapter(this, data);
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(this);

        countText = (TextView)findViewById(R.id.common_title_count_text);
        // The title count is the number of files in the extra, formatted into
        // scan_special_file_count.
        countText.setText(getString(R.string.scan_special_file_count, fileAdapter.getCount()));
        selectAllBox = (CheckBox)findViewById(R.id.bar_checkbox);
        selectAllText = (TextView)findViewById(R.id.tx_bar_checkbox);
        selectAllBox.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        
        View dividerBar = findViewById(R.id.title_bar_divider);
        // The divider is tinted with the current skin's theme color.
        dividerBar.setBackgroundDrawable(new ColorDrawable(SkinManager.getThemeColor(this)));
        
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_add_to:{
			BackgroundServiceManager.addStatistic(new ScanSpecialStatEvent(this, 0));
			// Removing pending message 0 before sending a new one means several taps within 200 ms
			// lead to a single delayed message.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, 200);
			break;
		}
		case R.id.bar_checkbox: {
			// A click on the checkbox has already toggled it, so initToast only applies its new
			// state to the rows.
			initToast();
			break;
		}
		case R.id.tx_bar_checkbox:{
			// The label is not the checkbox, so it toggles the box itself before applying the
			// state.
			selectAllBox.toggle();
			initToast();
			break;
		}
		case R.id.btn_give_up:{
			BackgroundServiceManager.addStatistic(new ScanSpecialStatEvent(this, 1));
			ServiceUtil.importPcScanList();
			sendBroadcast(new Intent("com.zaltatro.android.action.scaned_special_file_over"));
			finish();
			break;
		}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if(toast2 != null) {
				// Dismisses any hint toast so it does not stay on screen after the page closes.
				toast2.cancel();
			}
			// Back records the same statistic, PC list import and broadcast as the give-up button,
			// then finishes through super.
			BackgroundServiceManager.addStatistic(new ScanSpecialStatEvent(this, 1));
			ServiceUtil.importPcScanList();
			sendBroadcast(new Intent("com.zaltatro.android.action.scaned_special_file_over"));
			break;
		}
		case KeyEvent.KEYCODE_MENU: {
			// Returning true consumes the menu key.
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Toggles the tapped row, then updates select-all: with 3 files and 3 checked the box is
		// checked, and unchecking any row clears it.
		if(fileAdapter.isPositionChecked(position)) {
			fileAdapter.uncheckPosition(position);
		} else {
			fileAdapter.checkPosition(position);
		}
		if(fileAdapter.getCheckedCount() == fileAdapter.getCount()) {
			selectAllBox.setChecked(true);
		} else {
			selectAllBox.setChecked(false);
		}
	}

	/**
	 * Applies the select-all box to every row: when it is checked, all positions become checked;
	 * when it is not, the checks are cleared.
	 */
	private void initToast() {
		if(selectAllBox.isChecked()) {
			fileAdapter.checkAll();
		} else {
			fileAdapter.clearChecked();
		}
	}

	final void addSelectedFiles() {
		if(fileAdapter.getCheckedCount() > 0) {
			// Positions are read in the order they were checked. Each position indexes into the
			// adapter's data list to find the file to scan.
			for(int i=0;i<fileAdapter.getCheckedCount();i++) {
			    SpecialFileInfo record = (SpecialFileInfo)fileAdapter.getData().get(fileAdapter.getCheckedPosition(i));
			    ServiceUtil.scanMediaFile(record.getFilePath());
			}
			ServiceUtil.flushPendingSongs();
			sendBroadcast(new Intent("com.zaltatro.android.scan_over"));
			// The count extra equals the number of checked rows that were just scanned.
			sendBroadcast(new Intent("com.zaltatro.android.action.update_scaned_special_file_num").putExtra("special_file_num", fileAdapter.getCheckedCount()));
			ServiceUtil.importPcScanList();
			finish();
		} else {
			// When nothing is checked, the previous hint is cancelled before a new one is shown.
			if(toast2 != null) {
				toast2.cancel();
			}
			toast2 = Toast.makeText(this, getString(R.string.scan_special_resule_activity_select_first), Toast.LENGTH_SHORT);
			toast2.show();
		}
	}

	@Override
	public void onDestroy() {
		// The toast is cancelled before super.onDestroy so the hint does not outlive the page.
		if(toast2 != null) {
			toast2.cancel();
		}
		super.onDestroy();
	}
}
