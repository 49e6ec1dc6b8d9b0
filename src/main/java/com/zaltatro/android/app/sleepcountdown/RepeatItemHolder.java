/*
 * Holds one repeat-day row's views, kept as the row tag for reuse.
 */
package com.zaltatro.android.app.sleepcountdown;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RepeatItemHolder {
	RelativeLayout itemLayout;
	TextView dayText;
	CheckBox checkBox;
}
