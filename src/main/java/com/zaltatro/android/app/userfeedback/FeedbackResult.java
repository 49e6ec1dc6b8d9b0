/*
 * Holds the file id from a feedback reply; it stays null unless a parser sets it.
 */
package com.zaltatro.android.app.userfeedback;

public class FeedbackResult {
    private String fileId;

    public void setFileId(String str) {
        this.fileId = str;
    }

    public String getFileId() {
        return this.fileId;
    }
}
