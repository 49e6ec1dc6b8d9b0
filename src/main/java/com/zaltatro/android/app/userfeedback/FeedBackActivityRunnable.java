/*
 * Runs on the thread that FeedBackActivityHandler starts, and passes the parsed file id to the
 * activity's showMessage.
 */
package com.zaltatro.android.app.userfeedback;

class FeedBackActivityRunnable implements Runnable {
    final FeedBackActivityHandler handler;
    private final FeedbackResult result;

    FeedBackActivityRunnable(FeedBackActivityHandler activityHandler,
            FeedbackResult feedbackResult) {
        this.handler = activityHandler;
        this.result = feedbackResult;
    }

    @Override
    public void run() {
        handler.activity.showMessage(result.getFileId());
    }
}
