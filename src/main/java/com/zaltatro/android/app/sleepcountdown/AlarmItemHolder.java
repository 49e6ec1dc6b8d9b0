/*
 * Holds one alarm row's views, stored as the row's tag so recycled rows skip the lookups.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AlarmItemHolder {
	RelativeLayout itemLayout;
	TextView timeText;
	TextView weeksText;
	ImageView activeCheckbox;
}
