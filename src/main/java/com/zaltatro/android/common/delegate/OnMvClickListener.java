/*
 * Receives clicks on the title bar's MV button.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

public interface OnMvClickListener {
    void onClick(View v);
}
