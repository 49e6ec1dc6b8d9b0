/*
 * Receives the index of the option the user selected.
 */
package com.zaltatro.android.app.sleepcountdown;

public interface OptionSelectedListener {
    public void onOptionSelected(int optionIndex);
}
