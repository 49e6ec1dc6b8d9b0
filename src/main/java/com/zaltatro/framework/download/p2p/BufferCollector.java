/*
 * Collects a subscribed segment's data while no reader is attached. Each buffer is stored under
 * its file offset in a sorted map, and the final result code is kept, so that replayTo can later
 * hand everything to a real listener in ascending offset order.
 */
package com.zaltatro.framework.download.p2p;

import java.util.TreeMap;

class BufferCollector implements SegmentListener {

    final Jp2p owner;
    private TreeMap buffers;
    private int resultCode;
    private long start;
    private long end;

    public BufferCollector(Jp2p owner, long pos, long size) {
        this.owner = owner;
        this.buffers = new TreeMap();
        // -1 marks that no segment result has arrived yet; isFinished tests for it.
        this.resultCode = -1;
        this.start = pos;
        this.end = size;
    }

    @Override
    public void onBufferReceived(byte[] buffers, long bufferIdx) {
        synchronized (this.buffers) {
            this.buffers.put(bufferIdx, buffers);
        }
    }

    @Override
    public void onSegmentResult(int result) {
        this.resultCode = result;
    }

    public boolean isFinished() {
        return this.resultCode != -1;
    }

    public void replayTo(SegmentListener listener) {
        synchronized (buffers) {
            Long[] keys = (Long[]) buffers.keySet().toArray(new Long[buffers.size()]);
            for (int i = 0; i < keys.length; i++) {
                listener.onBufferReceived((byte[]) buffers.get(keys[i]), keys[i]);
            }

            // Every code that makes isFinished true is replayed, negative ones included.
            if (isFinished()) {
                listener.onSegmentResult(resultCode);
            }
        }
    }
}
