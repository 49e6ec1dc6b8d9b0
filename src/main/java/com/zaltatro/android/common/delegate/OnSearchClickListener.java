/*
 * Notified of search clicks; a fragment host still opens search afterwards.
 */
package com.zaltatro.android.common.delegate;

import android.view.View;

public interface OnSearchClickListener {
    void onClick(View v);
}
