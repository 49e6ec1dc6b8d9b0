package com.zaltatro.android.download.dialog;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Caches one row's child views so QualityAdapter.getView avoids repeated findViewById lookups on
 * recycled rows.
 */
class QualityViewHolder {
    TextView title;
    ImageView image;
    RadioButton select;
    ImageView qualityIcon;
    final QualityAdapter adapter;

    QualityViewHolder(QualityAdapter qualityAdapter) {
        this.adapter = qualityAdapter;
    }
}
