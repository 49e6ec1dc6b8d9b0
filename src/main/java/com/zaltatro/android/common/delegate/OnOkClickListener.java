/*
 * Receives clicks on the title bar's OK button.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

public interface OnOkClickListener {
    void onClick(View v);
}
