/*
 * Callback through which the skin dialogs report the chosen option's index.
 */
package com.zaltatro.android.skin.dialog;

public interface OnOptionClickListener {
    void onOptionSelected(int which);
}
