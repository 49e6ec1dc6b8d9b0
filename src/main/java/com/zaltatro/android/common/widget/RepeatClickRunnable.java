package com.zaltatro.android.common.widget;

class RepeatClickRunnable  implements Runnable {

    final RepeatingImageButton button;

    RepeatClickRunnable(RepeatingImageButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        // Fires one repeat, then reschedules itself every repeatDelay while the button stays
        // pressed.
        button.notifyRepeat(false);
        if (button.isPressed()) {
            button.postDelayed(this, button.repeatDelay);
        }
    }
}
