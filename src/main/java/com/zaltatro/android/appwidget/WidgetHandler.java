/*
 * Handles four message codes for the lyric widget. Code 1 closes the controls and fades the lyric
 * view back in, code 2 refreshes unless an update is running, and codes 3 and 4 broadcast next or
 * previous commands.
 */
package com.zaltatro.android.appwidget;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import com.zaltatro.tv.android.R;

/**
 * Closes the control view, refreshes the widget and sends next/previous
 * commands to the music service.
 */
class WidgetHandler extends Handler {
	final MiniLyricWidget widget;
	WidgetHandler(MiniLyricWidget widget) {
		this.widget = widget;
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // This acts only while the control view exists and is shown. The lyric view is
                // removed and added again before the fade animation starts on its layout.
                if (widget.controlView != null && widget.controlView.isShown()) {
                    widget.exitEditMode();
                    widget.removeLyricView();
                    widget.removeControlView();
                    widget.removeSizeColorView();
                    widget.addLyricView();
                    widget.fadeAnimation = AnimationUtils.loadAnimation(
                            widget.context, R.anim.alpha_min_time);
                    widget.lyricViewLayout.startAnimation(widget.fadeAnimation);
                }
                break;
            case 2:
                if (!widget.updating)
                	widget.refresh();
                break;
            case 3:
                // The command is sent only when arg2 equals the current sequence number, so a
                // message carrying an older number is dropped. A negative sequence is reset to 0
                // after sending.
                if (msg.arg2 == widget.nextSeq) {
                    widget.context.sendBroadcast(new Intent(
                            "com.zaltatro.android.music.musicservicecommand.next"));
                    if (widget.nextSeq < 0) {
                        widget.nextSeq = 0;
                    }
                }
                break;
            case 4:
                if (msg.arg2 == widget.prevSeq) {
                    widget.context.sendBroadcast(new Intent(
                            "com.zaltatro.android.music.musicservicecommand.previous"));
                    if (widget.prevSeq < 0) {
                        widget.prevSeq = 0;
                    }
                }
                break;
        }
    }
}
