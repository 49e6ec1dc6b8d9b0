/*
 * Retry handler for the tags edit fragment's dialog: with no network it shows the no-network
 * message and stops. Otherwise it may clear the tag selection and then asks the fragment's
 * loadTask handler to run message 1 again.
 */
package com.zaltatro.android.musiczone;

import android.view.View;

import com.zaltatro.android.common.delegate.OnOkClickListener;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.tv.android.R;

class RetryClickListener implements OnOkClickListener {
    final PlaylistTagsEditFragment fragment;

    RetryClickListener(PlaylistTagsEditFragment playlistTagsEditFragment) {
        this.fragment = playlistTagsEditFragment;
    }

    @Override // com.zaltatro.android.common.delegate.OnOkClickListener
    public void onClick(View v) {
        if (!CommonUtils.isNetworkAvailable(this.fragment.getAppContext())) {
            this.fragment.showMessageById(R.string.no_network);
            return;
        }
        // Selection is reset before reloading only when the fragment reports no tag limit.
        if (this.fragment.hasNoTagLimit()) {
            this.fragment.customTagAdapter.clearSelection();
            this.fragment.customTagAdapter.notifyDataSetChanged();
        }
        // Removing any pending message 1 first means repeated taps queue at most one load.
        this.fragment.loadTask.removeMessages(1);
        this.fragment.loadTask.sendEmptyMessage(1);
    }
}
