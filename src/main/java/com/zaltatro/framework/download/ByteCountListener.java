/*
 * Callback through which a writer reports how many bytes each write stored.
 */
package com.zaltatro.framework.download;

public interface ByteCountListener {
    /** readBytes 本次写入的字节数 */
    void onBytesTransferred(long readBytes);
}
