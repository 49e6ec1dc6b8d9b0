/*
 * Callback pair: report a view's changed value per position, and query position state.
 */
package com.zaltatro.android.download;

import android.view.View;

public interface DownloadViewListener {
    void onViewChanged(View view, int position, int value);

    int getState(int position);
}
