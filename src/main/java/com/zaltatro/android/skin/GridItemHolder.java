/*
 * Holds the views of one skin grid cell, looked up once when the cell is inflated and kept as its
 * tag so recycled cells skip the lookups.
 */
package com.zaltatro.android.skin;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class GridItemHolder {

    final SkinGridAdapter owner;

    GridItemHolder(SkinGridAdapter skinGridAdapter) {
        this.owner = skinGridAdapter;
    }

    ImageView thumbView;

    ImageView selectedTip;

    View mainButton;

    View progressView;

    ProgressBar progressBar;

    TextView progressText;
}
