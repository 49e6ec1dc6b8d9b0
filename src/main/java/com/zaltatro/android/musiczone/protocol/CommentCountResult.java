/*
 * Holds one comment-count reply: total is filled only on status "1", otherwise message.
 */
package com.zaltatro.android.musiczone.protocol;

class CommentCountResultResp {
    final CommentCountLoader owner;

    CommentCountResultResp(CommentCountLoader loader) {
        super();
        this.owner = loader;
    }

    public int total;
    public String status;
    public String message;

}
