/*
 * Hook that ConfirmDialog calls from its button area or notify text before dismissing.
 */
package com.zaltatro.android.common.dialog;

public interface ConfirmDialogCallback {
    void onAction();
}
