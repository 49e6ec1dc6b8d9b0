/*
 * A dialog-style screen that shows the saved byte totals per network type and the time counting
 * began, and offers a reset. When it is created it flushes pending bytes first, so the figures
 * include them. The confirm button clears the counters, shows a toast and closes the screen.
 */
package com.zaltatro.android.app.bytecounter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.android.common.dialog.BaseDialogActivity;
import com.zaltatro.framework.setting.operator.ByteCounterPreferences;
import com.zaltatro.tv.android.R;

public class ByteCounterActivity extends BaseDialogActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.byte_count_activity);
		
		setDialogTitle(getString(R.string.bytecount_title));
		
		setPositiveButtonText(R.string.bytecount_reset);
		
		// This flush must run before showCounts, or bytes still held in memory for the current
		// network type would be missing from the totals shown.
		ByteCountHelper.flushBytes();
		
		showCounts();
	}
	
	private void showCounts(){
			
		// Each label's text is whatever buildKey returns for its type string. These are the same
		// four strings that flushBytes uses to choose a total.
		String wifi=ByteCounterPreferences.getInstance().buildKey("wifi");
		String g3=ByteCounterPreferences.getInstance().buildKey("3G");
		String g2=ByteCounterPreferences.getInstance().buildKey("2G");
		String unknown=ByteCounterPreferences.getInstance().buildKey("unknown");
		String datetime=ByteCounterPreferences.getInstance().getDatetime();
		
		((TextView)findViewById(R.id.bytecount_datetime)).setText(getString(R.string.bytecount_begin_time,datetime));
		((TextView)findViewById(R.id.wifi_len)).setText(wifi);
		((TextView)findViewById(R.id.G2_len)).setText(g2);
		((TextView)findViewById(R.id.G3_len)).setText(g3);
		((TextView)findViewById(R.id.other_len)).setText(unknown);
	}
	
	@Override
	protected void onConfirmClick(View v){		
		super.onConfirmClick(v);	
		
		// The reset runs after the base class has handled the click. finish then closes the
		// dialog, since the labels are not redrawn with the cleared values.
		ByteCounterPreferences.getInstance().resetCounters();
		Toast.makeText(this, getString(R.string.bytecount_reset_successful), 1000).show();
		finish();		
	}
}
