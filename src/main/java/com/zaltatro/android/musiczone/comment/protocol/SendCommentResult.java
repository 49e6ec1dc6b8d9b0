/*
 * Holds the outcome of sending a comment. status and message stay null and sex stays 0 until the
 * parser sets them.
 */
package com.zaltatro.android.musiczone.comment.protocol;

public class SendCommentResult {

    final SendCommentLoader owner;
    public String status;
    public String message;
    public int sex;

    public SendCommentResult(SendCommentLoader owner) {
        this.owner = owner;
    }
}
