/*
 * Keeps the fragment's header views in step with list edit-mode events, and skips any view that
 * was never created.
 */
package com.zaltatro.android.netmusic.bills;

class ListUiDelegate implements com.zaltatro.android.common.delegate.ListCallback {
    final AbsNetSongListFragment fragment;

    ListUiDelegate(AbsNetSongListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Restores the normal header bar (0 is View.VISIBLE), removes the edit bar (8 is View.GONE)
     * and clears select-all. Headers hidden before stay hidden through hideAllHeaders.
     */
    @Override
    public void onCancel() {
        if(this.fragment.commonHeaderBar != null) {
            this.fragment.commonHeaderBar.setVisibility(0);
        }

        if(this.fragment.editModeBar != null) {
            this.fragment.editModeBar.setVisibility(8);
        }

        if(this.fragment.headerCheckBox != null) {
            this.fragment.headerCheckBox.setChecked(false);
        }

        if(this.fragment.hideHeader) {
            this.fragment.hideAllHeaders();
        }

    }

    /**
     * The query text is not used. The count comes from the edit mode delegate, which must exist
     * whenever headerCountText does.
     */
    @Override
    public void onQueryChanged(String query) {
        if(this.fragment.headerCountText != null) {
            this.fragment.headerCountText.setText(this.fragment.getEditModeDelegate().getTitleCount());
        }

    }

    /**
     * Syncs the select-all box with the delegate's current selection.
     */
    @Override
    public void onRefresh() {
        if(this.fragment.headerCheckBox != null) {
            this.fragment.headerCheckBox.setChecked(this.fragment.getEditModeDelegate().isSelectAll());
        }

    }

    @Override
    public void onVisibilityChanged(boolean checked) {
        if(this.fragment.headerCheckBox != null) {
            this.fragment.headerCheckBox.setChecked(checked);
        }

    }
}
