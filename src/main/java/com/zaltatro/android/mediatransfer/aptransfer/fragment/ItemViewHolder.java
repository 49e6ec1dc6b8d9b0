/*
 * Holds one receiver row's views, so ReceiverAdapter looks them up once per inflated row and
 * reuses them when a row is recycled.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ItemViewHolder {
	TextView titleView;
	ProgressBar progressBar;
	TextView formatView;
	TextView sizeView;
	TextView speedView;
	ImageView iconView;
	View removeButton;
}
