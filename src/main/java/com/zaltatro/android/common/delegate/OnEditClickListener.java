/*
 * Receives clicks on the title bar's edit button.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

public interface OnEditClickListener {
    void onClick(View v);
}
