/*
 * Keeps the fragment's header views in step with list events. Each callback writes to the
 * fragment's views only after checking that view for null, so any view not yet set is skipped.
 * onCancel returns the header to its normal state: random-play header shown, edit-mode header
 * hidden, select-all unchecked, and finally updateHeaderVisibility runs if the fragment is still
 * in edit mode.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.android.common.delegate.ListCallback;

/**
 * The {@link ListCallback} updating the header views of the fragment.
 * 
 */
class ListViewStateCallback implements ListCallback {

    /**
     * Fragment whose header views and edit-mode flag these callbacks read and change.
     */
    final AbstractNetSongPullListFragment fragment;

    /**
     * Constructor
     * 
     * @param fragment
     */
    ListViewStateCallback(AbstractNetSongPullListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @see com.zaltatro.android.common.delegate.ListCallback#onQueryChanged(java.lang.String)
     */
    @Override
    public void onQueryChanged(String text) {
        if (fragment.titleCountText != null) {
            // The count text comes from the edit-mode delegate, not from the query text passed in.
            fragment.titleCountText.setText(fragment.getEditModeDelegate().getTitleCount());
        }
    }

    /**
     * @see com.zaltatro.android.common.delegate.ListCallback#onRefresh()
     */
    @Override
    public void onRefresh() {
        if (fragment.selectAllCheckBox != null) {
            // toggle flips the current checked state, so two refreshes in a row leave the checkbox
            // as it started.
            fragment.selectAllCheckBox.toggle();
        }
    }

    /**
     * @see com.zaltatro.android.common.delegate.ListCallback#onVisibilityChanged(boolean)
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (fragment.selectAllCheckBox != null) {
            // The checked state follows the visibility flag directly: true checks, false unchecks.
            fragment.selectAllCheckBox.setChecked(visible);
        }
    }

    /**
     * @see com.zaltatro.android.common.delegate.ListCallback#onCancel()
     */
    @Override
    public void onCancel() {
        if (fragment.randomPlayHeader != null) {
            fragment.randomPlayHeader.setVisibility(View.VISIBLE);
        }
        if (fragment.editModeHeader != null) {
            fragment.editModeHeader.setVisibility(View.GONE);
        }
        if (fragment.selectAllCheckBox != null) {
            fragment.selectAllCheckBox.setChecked(false);
        }
        // Runs last, after the three view changes above, and only while the fragment's editMode
        // flag is set.
        if (fragment.editMode) {
            fragment.updateHeaderVisibility();
        }
    }
}
