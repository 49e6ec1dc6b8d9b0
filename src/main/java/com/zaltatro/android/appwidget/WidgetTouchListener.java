/*
 * Drags the floating lyric window with the finger and remembers its vertical position. Any touch
 * first toggles the controls while they are shown. DOWN records the start point, DOWN and MOVE
 * shift the window once vertical travel passes a third of touchSlop, and UP or CANCEL applies the
 * layout and stores windowY through AppSettings.
 */
package com.zaltatro.android.appwidget;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class WidgetTouchListener implements View.OnTouchListener {
    float downX;
    float downY;
    final MiniLyricWidget widget;

    WidgetTouchListener(MiniLyricWidget widget) {
        this.widget = widget;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (widget.controlView != null && widget.controlView.isShown()) {
            widget.toggleControls();
        }
        int action = event.getAction();
        float cx = event.getX();
        // downY is reduced by the status bar in the same way, so the offset cancels in cy - downY.
        // For example, with a 25 px bar, DOWN at 100 and MOVE at 120 give 95 - 75 = 20.
        float cy = event.getY() - widget.statusBarHeight;
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If applying the layout throws, the views are removed and the lyric view is added
                // again.
                try {
                    widget.windowManager.updateViewLayout(widget.lyricRootView,
                            widget.layoutParams);
                } catch (Exception e) {
                    widget.removeViews();
                    widget.addLyricView();
                }

                com.zaltatro.framework.setting.operator.AppSettings.getInstance()
                        .setDesktopLyricLocation(widget.windowY);

                // pendingOffset marks a drag. After a drag, UP clears the flag and returns true to
                // consume the event, while a tap falls through to false.
                if (widget.pendingOffset == 1) {
                    widget.pendingOffset = 0;
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                widget.pendingOffset = 0;
                downX = cx;
                downY = cy;
                widget.touchStartRatio = event.getY();
                // falls through to the drag check
            case MotionEvent.ACTION_MOVE:
                // This uses integer division, so a touchSlop of 24 gives a threshold of 8 px. The
                // raw Y stored at DOWN is the reference, and horizontal travel alone never starts
                // a drag.
                if ((int) Math.abs(event.getY() - widget.touchStartRatio) > widget.touchSlop / 3) {
                    widget.pendingOffset = 1;
                    widget.layoutParams.x += (int) (cx - downX);
                    widget.layoutParams.y += (int) (cy - downY);
                    // y is kept between 0 and screenHeight minus the view height minus the status
                    // bar. For example, 1280 - 100 - 25 caps it at 1155.
                    if (widget.layoutParams.y <= 0) {
                        widget.layoutParams.y = 0;
                    } else if (widget.layoutParams.y
                            + widget.lyricRootView.getHeight()
                            + widget.statusBarHeight >= widget.screenHeight) {
                        widget.layoutParams.y = widget.screenHeight
                                - widget.lyricRootView.getHeight()
                                - widget.statusBarHeight;
                    }
                    try {
                        widget.windowManager.updateViewLayout(
                                widget.lyricRootView, widget.layoutParams);
                    } catch (Exception e) {
                    }
                    int[] location = new int[2];
                    widget.lyricRootView.getLocationOnScreen(location);
                    // windowY, the value UP persists, is clamped with the same bounds and copied
                    // to savedWindowY.
                    widget.windowY = widget.layoutParams.y;
                    widget.savedWindowY = widget.layoutParams.y;
                    if (widget.windowY <= 0) {
                        widget.windowY = 0;
                    } else if (widget.windowY
                            + widget.lyricRootView.getHeight()
                            + widget.statusBarHeight >= widget.screenHeight) {
                        widget.windowY = widget.screenHeight
                                - widget.lyricRootView.getHeight()
                                - widget.statusBarHeight;
                    }
                    widget.savedWindowY = widget.windowY;
                    return true;
                }
            default:
        }

        return false;
    }
}
