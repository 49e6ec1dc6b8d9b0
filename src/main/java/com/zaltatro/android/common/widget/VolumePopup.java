/*
 * Shows a volume slider in a full-width popup window, inflated from a layout holding a seek bar
 * and two images. Each progress change is reported to the VolumeChangeListener. When keepAlive is
 * set, a change also sends message 1 to hideHandler, which reschedules the delayed dismiss run by
 * VolumeHandler. dismiss cancels both pending messages before closing the window.
 */
package com.zaltatro.android.common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.zaltatro.tv.android.R;

public class VolumePopup  implements SeekBar.OnSeekBarChangeListener {
	private int barHeight;
	private SeekBar seekBar;
	private ImageView leftImage;
	private ImageView rightImage;
	private PopupWindow popup;
	private LayoutInflater mInflater;
	Handler hideHandler;
	private VolumeChangeListener listener;
	private boolean keepAlive;

	public VolumePopup(Context context) {
		barHeight = 50;
		// Handler() binds to the constructing thread's Looper, so the popup must be built on a
		// Looper thread.
		hideHandler = new VolumeHandler(this);

		if (context instanceof Activity)
			mInflater = ((Activity) context).getLayoutInflater();
		else
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.volume_progress_bar, null);
		// A freshly inflated view that has not been laid out reports a height of 0, which replaces
		// the default of 50.
		barHeight = view.getHeight();
		seekBar = (SeekBar) view.findViewById(R.id.vol_seekbar);
		seekBar.setOnSeekBarChangeListener(this);
		leftImage = (ImageView) view.findViewById(R.id.vol_image_left);
		rightImage = (ImageView) view.findViewById(R.id.vol_image_right);
		// popup is still null at this point, so each instance creates exactly one window here.
		if (popup == null)
			popup = new PopupWindow(view, android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void notifyVolume(int level) {
		if (listener != null) {
			listener.onVolumeChanged(level);
		}
	}

	public void dismiss() {
		// Both timer messages are removed first so a queued hide cannot fire after an explicit
		// dismiss.
		hideHandler.removeMessages(1);
		hideHandler.removeMessages(2);
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	public Handler getHandler() {
		return hideHandler;
	}

	public void setListener(VolumeChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int level, boolean flag) {
		// Reports every change, whether made by the user or by code, because the flag argument is
		// not checked.
		notifyVolume(level);
		if (keepAlive) {
			hideHandler.removeMessages(1);
			hideHandler.sendEmptyMessage(1);
		}
	}

}
