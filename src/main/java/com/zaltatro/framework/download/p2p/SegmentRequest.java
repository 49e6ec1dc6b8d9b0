/*
 * Record of one segment subscription in Jp2p: a URL, an inclusive byte range and a listener that
 * requestSegment may swap out later.
 */
package com.zaltatro.framework.download.p2p;

// 数据请求描述
class SegmentRequest {

    final Jp2p owner;
    private String url;
    private long start;
    private long end;
    private SegmentListener listener;

    public SegmentRequest(Jp2p owner, String url, long start, long end, SegmentListener listener) {
        this.owner = owner;
        this.url = url;
        this.start = start;
        this.end = end;
        this.listener = listener;
    }

    /**
     * Exact match only: equal URL and identical start and end, so overlapping or nested ranges
     * never match.
     */
    public boolean matches(String reqURL, long start, long end) {
        return this.url.equals(reqURL) && this.start == start && this.end == end;
    }

    public SegmentListener getListener() {
        return listener;
    }

    public void setListener(SegmentListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
