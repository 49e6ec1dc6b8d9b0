/*
 * Holds the outcome of marking a comment read: status from the server, or "0" with a message when
 * parsing fails.
 */
package com.zaltatro.android.musiczone.comment.protocol;

public class ReadCommentResult {

    final ReadCommentLoader owner;
    public String status;
    public String message;

    ReadCommentResult(ReadCommentLoader owner) {
        this.owner = owner;
    }
}
