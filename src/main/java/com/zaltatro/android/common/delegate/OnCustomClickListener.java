/*
 * Receives clicks on the title bar's custom image button.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

public interface OnCustomClickListener {
    void onClick(View v);
}
