/*
 * Routes clicks on an alert's positive, negative and neutral buttons to the message stored for
 * that button, then posts message 1 with the dialog to the controller's handler.
 */
package com.zaltatro.android.common.widget;

import android.os.Message;
import android.view.View;

class AlertButtonListener  implements android.view.View.OnClickListener{
    final AlertController controller;

    AlertButtonListener(AlertController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        Message message = null;
        if (view == controller.positiveButton && controller.positiveMessage != null) {
            // Message.obtain makes a copy, so the stored message stays reusable for later clicks.
            message = Message.obtain(controller.positiveMessage);
        } else {
            if (view == controller.negativeButton && controller.negativeMessage != null) {
                message = Message.obtain(controller.negativeMessage);
            } else {
                if (view == controller.neutralButton && controller.neutralMessage != null) {
                    message = Message.obtain(controller.neutralMessage);
                }
            }
        }
        if (message != null) {
            message.sendToTarget();
        }
        // Sent on every click, even when the button has no stored message or the view is none of
        // the three.
        controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
    }
}
