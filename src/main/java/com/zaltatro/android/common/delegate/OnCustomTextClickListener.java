/*
 * Receives clicks on the title bar's custom text button.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

public interface OnCustomTextClickListener {
    void onClick(View v);
}
