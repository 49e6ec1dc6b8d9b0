/*
 * Caches one ring-type row's label and radio button between getView calls.
 */
package com.zaltatro.android.app.dialog;

import android.widget.RadioButton;
import android.widget.TextView;

class RingTypeViewHolder {
	TextView nameView;// 铃声类型名称
	RadioButton radioButton;
}
