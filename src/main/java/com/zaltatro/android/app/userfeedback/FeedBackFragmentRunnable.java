/*
 * Runs on the thread that FeedBackFragmentHandler starts, and shows the parsed file id through the
 * fragment's showToastOnUiThread.
 */
package com.zaltatro.android.app.userfeedback;

class FeedBackFragmentRunnable implements Runnable {
    final FeedBackFragmentHandler handler;
    private final FeedbackResult result;

    FeedBackFragmentRunnable(FeedBackFragmentHandler readBackFragmentHandler,
            FeedbackResult feedbackResult) {
        this.handler = readBackFragmentHandler;
        this.result = feedbackResult;
    }

    @Override
    public void run() {
        handler.fragment.showToastOnUiThread(result.getFileId());
    }
}
