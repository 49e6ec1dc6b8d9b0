/*
 * Callback reporting progress as a percent value.
 */
package com.zaltatro.android.common.widget;

public interface ProgressListener {
    public void onProgress(float percent);
}
