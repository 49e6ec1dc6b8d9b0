package com.zaltatro.framework.traffic;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.service.playback.BackgroundServiceManager;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.tasks.DownloadFlowTask;

import java.util.HashMap;

/**
 * 流量监控
 */
public class TrafficMonitor{
    public static final String TAG = "traffic";

    private HashMap<TrafficType, TrafficCounter> counters = new HashMap<TrafficType, TrafficCounter>();
    /**
     * Eager singleton. The constructor is protected, so only subclasses or this package create
     * others.
     */
    private static TrafficMonitor instance = new TrafficMonitor();

    protected TrafficMonitor() {
    }

    public static TrafficMonitor getInstance() {
        return instance;
    }

    /**
     * Until this runs, running is false and begin/end only forward to BackgroundServiceManager.
     * Each call starts another HandlerThread and replaces the handler.
     */
    public void start(){
        HandlerThread thread = new HandlerThread("traffic");
        thread.start();
        handler = new TrafficHandler(this, thread.getLooper());
        running = true;
    }

    public void startTraffic(TrafficType type){
        beginTraffic(type);
    }

    public void stopTraffic(TrafficType type, long bytes){
        endTraffic(type, bytes);
    }

    /**
     * Only counters inside a traffic section are marked, because markPending ignores depth 0. They
     * restart counting on their next enter from idle.
     */
    public void flushAll(){
        synchronized(counters){
            for(TrafficType type : counters.keySet()){
                TrafficCounter counter = counters.get(type);
                counter.markPending();
            }
        }
    }

    /**
     * Start traffic, begin traffic count when first task is entered, incrementing the too.
     * Ignore nested traffic, so traffic counting is not affected by recursive traffic call.
     */
    private void beginTraffic(TrafficType s){
        boolean hasConflict = false;
        LogUtil.logDebug(TAG, "start:" + s);
        synchronized(counters) {

            // Update sequence when a new thread enters, this invalidate the clearing task
            sequence++;

            // Collect traffic
            TrafficCounter counter = counters.get(s);
            if(counter == null) {
                counter = new TrafficCounter(s);
                counters.put(s, counter);
            }

            // Re-count traffic when the counter is idle
            if (counter.isIdle()) {
                // When not running, counters are not merged or reset; only the play mode is
                // switched.
                if (running) {
                    // 先检查是否存在正在使用流量的任务
                    // 1. 假设没有冲突，所有逻辑一样的流量，全部合并
                    // 2. 假设存在不逻辑上的流量冲突，流量不合并，只停掉不逻辑上的流量
                    for (TrafficType k : counters.keySet()) {
                        if (k == s)
                            continue;
                        TrafficCounter kc = counters.get(k);
                        // Types that share a counter (DOWNLOAD with PROTOCOL) hand over counts
                        // from idle counters that already started.
                        if (kc.sharesCounterWith(s)) {
                            // Merge the traffic from an idle task that has already started counting
                            if (kc.isIdle() && !kc.isReadyToStart()) {
                                counter.mergeFrom(kc);
                                kc.reset();
                            }
                        }
                        else if (!kc.isIdle()){
                            // Conflicting traffic is still active
                            LogUtil.logDebug(TAG, "conflict:" + s + " vs " + k);
                            // An active counter of another group means both kinds of traffic
                            // overlap. After entering, every active counter, this one included, is
                            // marked pending.
                            hasConflict = true;
                        }
                        else if (!kc.isReadyToStart()){
                            // Reset traffic counter, so unnecessary counter is not merged
                            kc.reset();
                        }
                    }
                }
                else{
                    BackgroundServiceManager.startTraffic(s);
                }
            }

            // Enter runs after the merge loop, so merged counters are already reset when this one
            // starts or resumes.
            counter.enter();

            // Stop conflicting traffic
            if (hasConflict) {
                for (TrafficType k : counters.keySet()) {
                    TrafficCounter kc = counters.get(k);
                    if (!kc.isIdle()) {
                        kc.markPending();
                    }
                }
            }
        }
    }

    /**
     * Stop traffic, report when last task is exited
     * Ignore nested traffic, so traffic counting is not affected by recursive traffic call.
     */
    private synchronized void endTraffic(TrafficType s, long bytes){
        LogUtil.logDebug(TAG, "stop:" + s + " bytes:" + bytes);
        synchronized(counters) {
            // Collect traffic
            TrafficCounter counter = counters.get(s);
            if (counter != null) {
                // Report traffic when entering zero state
                if (counter.exit(bytes)) {
                    if (running) {
                        // Only report when no other traffic is active
                        for (TrafficType k : counters.keySet()) {
                            TrafficCounter kc = counters.get(k);
                            // Stops at the first active counter. A same-group counter absorbs
                            // these bytes; otherwise this count is dropped.
                            if (!kc.isIdle()){
                                if (!kc.sharesCounterWith(s))
                                    counter.reset();
                                else {
                                    assert kc != counter;
                                    kc.mergeFrom(counter);
                                    counter.reset();
                                }
                                return;
                            }
                        }

                        // Batch traffic report by clearing
                        if(counter.shouldClear()){
                            LogUtil.logDebug(TAG, "clear:" + s +
                                    "  content:" + counter.getBytes() / 1024 + "KB" +
                                    "  flow:" + counter.getElapsed() / 1024 + "KB");
                            // The report is deferred. Any beginTraffic or later scheduleClear
                            // before it fires makes it stale.
                            scheduleClear(counter.getType());
                        }
                        else
                            // Reset traffic counter, just as initial state
                            counter.reset();
                    }
                    else {
                        // Not running: the byte count is passed to the play-mode delay before
                        // resetting.
                        BackgroundServiceManager.stopTraffic(s, counter.getBytes());

                        // Reset traffic counter, just as initial state
                        counter.reset();
                    }
                }
            }
        }
    }

    /**
     * content and flow arrive already in KB.
     */
    private void reportTraffic(TrafficType type, long content, long flow){
        LogUtil.logDebug(TAG, "traffic:" + type +
                "  content:" + content + "KB" +
                "  flow:" + flow  + "KB" );

        // Only protocol and download traffic on a known network type is sent.
        Context context = KugouApplication.getAppContext();
        String connectType = CommonUtils.getNetworkType(context);
        // 只统计协议和下载流量
        if(!TextUtils.isEmpty(connectType) && !"unknown".equals(connectType) && (type == TrafficType.TRAFFIC_PROTOCOL || type == TrafficType.TRAFFIC_DOWNLOAD)) {
            // Report traffic to statistics server
            StatisticsHelper.start(new DownloadFlowTask(context, connectType , content, flow));
        }
    }

    /**
     * Schedule traffic clearing to be exact (within 1 sec), so traffic report is smaller by
     * batching all the traffic, instead of sending small reports immediately
     */
    private void scheduleClear(TrafficType s){
        // Schedule clear to report traffic in batch
        int seq = ++sequence;
        // The posted seq goes stale as soon as sequence is incremented again.
        handler.postClear(s, seq);
    }

    /**
     * Runs on the traffic HandlerThread. A stale seq drops the report and leaves the counter
     * untouched.
     */
    void clearIfCurrent(TrafficType s, int seq){
        synchronized (counters) {
            // Only report when current sequence matches
            if (seq == sequence) {
                TrafficCounter counter = counters.get(s);
                if (counter != null) {
                    // Integer KB: 1,048,576 bytes gives 1024. flow is the UID receive delta since
                    // startTime, not just this type's bytes.
                    long content = counter.getBytes() / 1024;
                    long flow = counter.getElapsed() / 1024;

                    // Reset traffic counter immediately, so it's not counted AFTER report
                    counter.reset();

                    LogUtil.logDebug(TAG, "cleared:" + s +
                            "  content:" + content + "KB" +
                            "  flow:" + flow + "KB" );

                    // Report traffic when content exceeds 500KB and flow is not below content
                    if (content > 500 && flow >= content) {
                        // Report traffic immediately when sequence matches
                        reportTraffic(s, content, flow);
                    }
                }
            }
        }
    }

    private TrafficHandler handler;
    private volatile boolean running;
    private int sequence;
}
