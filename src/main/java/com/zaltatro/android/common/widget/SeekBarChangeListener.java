package com.zaltatro.android.common.widget;

/**
 * VerticalSeekBar's change listener, the counterpart of SeekBar.OnSeekBarChangeListener.
 */
public interface SeekBarChangeListener {

	/**
	 * fromUser is true while the change comes from the user's touch.
	 */
	public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

	public void onStartTrackingTouch(VerticalSeekBar seekBar);

	public void onStopTrackingTouch(VerticalSeekBar seekBar);
}
