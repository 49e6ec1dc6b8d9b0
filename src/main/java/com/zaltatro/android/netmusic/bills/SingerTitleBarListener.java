/*
 * Callback from the list delegate that keeps the singer page's edit controls in step: the title
 * count text, the select-all box, and the header bars when edit mode is cancelled. Each view is
 * null-checked, so callbacks that arrive before the views exist do nothing.
 */
package com.zaltatro.android.netmusic.bills;

import android.view.View;

import com.zaltatro.android.common.delegate.ListCallback;

class SingerTitleBarListener implements ListCallback {

    final SingerDetailFragment fragment;

    SingerTitleBarListener(final SingerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQueryChanged(final String query) {
        if (fragment.titleText != null) {
            fragment.titleText.setText(fragment.getEditModeDelegate().getTitleCount());
        }
    }

    @Override
    public void onRefresh() {
        // onRefresh flips the select-all box, while onVisibilityChanged sets it to the given
        // value.
        if (fragment.selectAllBox != null) {
            fragment.selectAllBox.toggle();
        }
    }

    @Override
    public void onVisibilityChanged(final boolean isCheck) {
        if (fragment.selectAllBox != null) {
            fragment.selectAllBox.setChecked(isCheck);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling hides the edit-mode header background, unchecks select-all and shows the
        // normal header bar again.
        if (fragment.editModeHeaderBg != null) {
            fragment.editModeHeaderBg.setVisibility(View.GONE);
        }
        if (fragment.selectAllBox != null) {
            fragment.selectAllBox.setChecked(false);
        }
        if (fragment.headerBar != null) {
            fragment.headerBar.setVisibility(View.VISIBLE);
        }
    }

}
