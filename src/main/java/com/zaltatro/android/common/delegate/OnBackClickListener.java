/*
 * Replaces the title bar's default back action; the exit statistic still fires.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

public interface OnBackClickListener {
    void onClick(View v);
}
