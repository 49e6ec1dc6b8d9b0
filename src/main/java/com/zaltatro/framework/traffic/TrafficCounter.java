package com.zaltatro.framework.traffic;

import com.zaltatro.framework.common.utils.LogUtil;

/**
 * Traffic counter
 */
public class TrafficCounter {
    public TrafficCounter(TrafficType t){
        type = t;
    }

    public TrafficType getType() {
        return type;
    }

    public void markPending(){
        // Only takes effect inside a traffic section. At depth 0 it does nothing.
        if (depth > 0)
            stopPending = true;
    }

    public boolean shouldClear(){
        // bytes of -1 marks the count invalid, and it stays so until reset or restart.
        return !stopPending && bytes >= 0;
    }

    public boolean isIdle(){
        return depth == 0;
    }

    public void reset(){
        // The assert only runs when assertions are enabled. The reset happens regardless of depth.
        assert depth == 0;

        stopPending = false;
        bytes = 0;
        // startTime -1 means not started, which isReadyToStart and mergeFrom rely on.
        startTime = -1;
    }

    public boolean isReadyToStart(){
        return depth == 0 && startTime < 0;
    }

    public boolean sharesCounterWith(TrafficType t){
        return type == t || normalizeType(type) == normalizeType(t);
    }

    public void mergeFrom(TrafficCounter c){
        // An invalid (-1) source count makes this count invalid too.
        assert sharesCounterWith(c.getType()) && c.startTime >= 0;
        if (sharesCounterWith(c.getType()) && c.startTime >= 0) {
            LogUtil.logDebug(TrafficMonitor.TAG, "merge:" + getType() + " bytes:" + bytes + " from " + c.getType() + " bytes:" + c.getBytes());

            // Take earlier start time
            if (c.startTime < startTime)
                startTime = c.startTime;

            // Add up bytes sent
            if (bytes >= 0) {
                if (c.getBytes() < 0)
                    bytes = -1;
                else
                    bytes += c.getBytes();
            }
        }
    }

    /**
     * Counter api, only increments and decrements
     */
    public void enter(){
        if (depth == 0) {
            // Pending stop: restart counting from now
            if(stopPending){
                stopPending = false;
                bytes = 0;
                startTime = UidTraffic.getRxBytes();
            }

            // First time enters, initializing the content, need to reset to 0
            if(startTime < 0){
                bytes = 0;
                startTime = UidTraffic.getRxBytes();
            }
        }

        // Using counter to keep track of nested traffic count
        depth++;
    }

    /**
     * Counter api, only increments and decrements
     * @return true when no more traffic is being counted
     */
    public boolean exit(long count){
        // Only increments when byte size is valid
        // A negative count marks the byte count as invalid
        if(bytes >= 0) {
            // A negative count poisons the total to -1.
            if(count < 0)
                bytes = -1;
            else
                bytes += count;
        }

        // Decrement when open traffic exists
        if (depth > 0){
            depth--;

            // Exit when no more open trafic
            if (depth == 0)
                return true;
        }

        // Not yet exit
        return false;
    }

    public long getBytes() {
        return bytes;
    }

    public long getElapsed() {
        long endTime = UidTraffic.getRxBytes();

        LogUtil.logDebug(TrafficMonitor.TAG, "read:" + endTime + "-" + startTime);

        // Both values are receive-byte readings, not times: 5,000,000 then 5,600,000 gives
        // 600,000.
        return endTime - startTime;
    }

    public static TrafficType normalizeType(TrafficType type){
        // DOWNLOAD folds into PROTOCOL, so the two share one counting group.
        return type == TrafficType.TRAFFIC_DOWNLOAD ? TrafficType.TRAFFIC_PROTOCOL : type;
    }

    // Traffic type
    private TrafficType type;
    // Received byte reading when counting began
    private long startTime = -1;
    // Traffic bytes count
    private long bytes;
    // Set when counting should restart on the next enter
    private boolean stopPending;
    // Traffic depth
    private int depth;
}
