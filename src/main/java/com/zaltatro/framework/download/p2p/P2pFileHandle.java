/*
 * Binds a Jp2p to one file name and forwards size lookups, range streams and segment subscriptions
 * for that file.
 */
package com.zaltatro.framework.download.p2p;

public class P2pFileHandle {

    private Jp2p owner;
    private String fileName;

    public P2pFileHandle(Jp2p owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    public long getFileSize() {
        return owner.getDownloadFileSize(fileName);
    }

    public P2pBlockInputStream openStream(long start, long end) {
        P2pBlockInputStream inputStream = new P2pBlockInputStream(start, end, owner);
        boolean isReady = owner.requestSegment(fileName, start, end, inputStream);
        // A false from requestSegment yields null; on true, the stream may already hold buffers
        // replayed from an earlier subscription.
        if (!isReady) {
            inputStream = null;
        }
        return inputStream;
    }

    public void removeSegment(long start, long end) {
        owner.addSegmentRequest(fileName, start, end);
    }
}
