/*
 * Callback that receives a new volume level.
 */
package com.zaltatro.android.common.widget;

public interface VolumeChangeListener {

	public void onVolumeChanged(int level);
}
