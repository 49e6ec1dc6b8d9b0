/*
 * Forwards a click to EditModeDelegate.onSelectAllClick, which toggles select-all and rebuilds the
 * selection from scratch.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

/** 全选复选框点击。 */
class CheckboxClickListener implements View.OnClickListener {

    final EditModeDelegate owner;

    CheckboxClickListener(EditModeDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onSelectAllClick();
    }
}
