/*
 * Holds the views of one song row, so that SenderSongAdapter looks them up once at inflation and
 * reuses them through the row's tag.
 */
package com.zaltatro.android.mediatransfer.aptransfer.fragment;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ViewHolder for showing song details.
 */
final class SenderSongViewHolder {
    TextView title;
    TextView size;
    ProgressBar progress;
    TextView format;
    Button sendButton;
    TextView speed;
}
