/*
 * Callbacks handed, together with a fragment, to EditModeDelegate through
 * ListDelegate.createHelper.
 */
package com.zaltatro.android.common.delegate;

public abstract interface ListCallback {

    public abstract void onCancel();

    public abstract void onQueryChanged(String query);

    public abstract void onVisibilityChanged(boolean visible);

    public abstract void onRefresh();

}
