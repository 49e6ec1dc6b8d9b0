/*
 * Holds the outcome of a reply: status, a message on failure and a sex value that defaults to 1.
 */
package com.zaltatro.android.musiczone.comment.protocol;

public class ReplyCommentResult {

    final ReplyCommentLoader owner;
    public String status;
    public String message;
    public int sex;

    public ReplyCommentResult(ReplyCommentLoader owner) {
        this.owner = owner;
        // Starts at 1 so a successful response without sex still yields 1.
        sex = 1;
    }
}
