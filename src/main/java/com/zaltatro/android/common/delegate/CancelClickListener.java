/*
 * Forwards a click to EditModeDelegate.exitEditMode, which notifies the callback's onCancel and
 * leaves edit mode only if active.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

/** 取消按钮点击，退出编辑模式。 */
class CancelClickListener implements View.OnClickListener {

    final EditModeDelegate owner;

    CancelClickListener(EditModeDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.exitEditMode();
    }
}
