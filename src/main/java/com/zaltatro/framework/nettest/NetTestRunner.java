/*
 * Runs the added NetTestItem checks one at a time, depth first. runTests copies the items onto a
 * stack, and each result's sub-tests are pushed onto that same stack so they run before the
 * remaining siblings. Progress and results go to a NetTestCallback and text lines to a
 * MessageListener; either may be null. interrupt may come from another thread: it sets a flag that
 * is checked between items and cancels the item now running, which is shared under lock. A header
 * with time, network type and public IP is logged before the first item.
 */
package com.zaltatro.framework.nettest;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netcheck.Ip138Check;

import java.util.ArrayList;
import java.util.Iterator;

public class NetTestRunner {
    private NetTestItem currentItem;
    private boolean interrupted;
    private MessageListener logger;
    /**
     * Guards currentItem so interrupt cancels exactly the item whose execute is in progress.
     */
    private Object lock = new Object();
    private ArrayList items = new ArrayList();
    /**
     * Stack of items still to run, with the top as the last element; rebuilt on every runTests
     * call.
     */
    private ArrayList pending;
    private NetTestCallback listener;
    /**
     * Non-null results in run order, used for the final summary text.
     */
    private ArrayList results;

    public NetTestRunner(NetTestCallback itemListener, MessageListener logger2) {
        this.listener = itemListener;
        this.logger = logger2;
    }

    public void addItem(NetTestItem item) {
        this.items.add(item);
    }

    public void runTests() {
        this.interrupted = false;
        this.pending = new ArrayList();
        this.results = new ArrayList();
        // pending is used as a stack, so push in reverse order
        int n = this.items.size();
        while (true) {
            int n2 = n - 1;
            if (n <= 0) {
                break;
            }
            // With items A, B, C this pushes C, B, A, so A is on top and runs first.
            this.pending.add((NetTestItem) this.items.get(n2));
            n = n2;
        }
        logHeader();
        // Interrupt is seen only here, between items; an item already popped runs until execute
        // returns or its cancel takes effect.
        while (!this.pending.isEmpty() && !this.interrupted) {
            int last = this.pending.size() - 1;
            NetTestItem item = (NetTestItem) this.pending.get(last);
            this.pending.remove(last);
            setCurrentItem(item);
            runItem(item);
            // Clearing it stops a later interrupt from cancelling an item that has already
            // finished.
            setCurrentItem(null);
        }
        if (this.logger != null) {
            if (this.interrupted) {
                this.logger.onMessage("\n测试中断\n");
            } else {
                this.logger.onMessage("\n测试结果列表：" + buildAllResultsText() + "\n");
                this.logger.onMessage("\n测试结束\n");
            }
        }
        if (this.listener != null) {
            // Passes true only when the stack drained without an interrupt.
            this.listener.onFinished(!this.interrupted);
        }
    }

    public void interrupt() {
        this.interrupted = true;
        cancelCurrent();
    }

    /**
     * An exception from execute is reported as RESULT_FAIL with flag "1", and a null result as
     * RESULT_INTERRUPT with flag "2"; neither is added to results. The outer catch swallows
     * anything thrown by listener calls or result accessors, so one bad item never stops the loop.
     */
    private void runItem(NetTestItem item) {
        TestResult result;
        try {
            item.setListener(this.logger);
            if (this.listener != null) {
                this.listener.onItem(item.getTitle(), item.getDescription());
            }
            try {
                result = item.execute();
            } catch (Exception e) {
                e.printStackTrace();
                if (this.logger != null) {
                    this.logger.onMessage("检测出现异常：" + e.toString() + "\n");
                }
                reportFailure(item, ResultCode.RESULT_FAIL, "1", "异常：" + e.toString());
                return;
            }
            if (result == null) {
                reportFailure(item, ResultCode.RESULT_INTERRUPT, "2", "返回空");
            } else {
                if (this.listener != null) {
                    this.listener.onResult(item.getName(), result.getResult(), result.getSummary(), result.describe(), result.getTaskName());
                }
                this.results.add(result);
                LogUtil.logDebug("nettest", "TestResult: " + result.describe());
                // Sub-tests are pushed in reverse onto the shared stack, so they run next, in
                // array order, before the parent's siblings: items A, B where A yields A1, A2 run
                // as A, A1, A2, B.
                NetTestItem[] subTests = result.getSubTests();
                if (subTests != null) {
                    if (subTests.length != 0) {
                        int n = subTests.length;
                        while (true) {
                            int n2 = n - 1;
                            if (n <= 0) {
                                break;
                            }
                            this.pending.add(subTests[n2]);
                            n = n2;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCurrentItem(NetTestItem item) {
        synchronized (this.lock) {
            this.currentItem = item;
        }
    }

    /**
     * Holding the lock keeps currentItem from changing between the null check and cancel.
     */
    private void cancelCurrent() {
        synchronized (this.lock) {
            if (this.currentItem != null) {
                this.currentItem.cancel();
            }
        }
    }

    /**
     * Each result adds its describe line, its task name line and a blank line; no results give an
     * empty string.
     */
    private String buildAllResultsText() {
        if (this.results == null || this.results.size() == 0) {
            return "";
        }
        StringBuilder all = new StringBuilder();
        Iterator it = this.results.iterator();
        while (it.hasNext()) {
            TestResult r = (TestResult) it.next();
            all.append(r.describe());
            all.append("\n");
            all.append(r.getTaskName());
            all.append("\n\n");
        }
        LogUtil.logDebug("nettest", "AllTestResult: " + all.toString());
        return all.toString();
    }

    private void log(String line) {
        if (this.logger != null) {
            this.logger.onMessage(line);
        }
    }

    /**
     * Sends one header field both as a text line joined with a full-width colon and to the
     * callback's onInfo.
     */
    private void logResult(String field, String value) {
        log(String.valueOf(field) + "：" + value);
        if (this.listener != null) {
            this.listener.onInfo(field, value);
        }
    }

    private void logHeader() {
        // Time is logged as whole Unix seconds.
        long timestamp = NetUtils.toUnixSeconds(System.currentTimeMillis());
        logResult("时间", "" + timestamp);
        logResult("网络", NetUtils.getNetworkType());
        logResult("IP", fetchPublicIp());
    }

    /**
     * Any failure of the lookup yields an empty string, so the header is still written.
     */
    private String fetchPublicIp() {
        try {
            return new Ip138Check("http://iframe.ip138.com/ic.asp").getIp();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses the same onResult slots a real result fills: the flag goes in the summary slot, the
     * item's log entry for that flag in the description slot, and detail in the last slot.
     */
    private void reportFailure(NetTestItem item, ResultCode result, String flag, String detail) {
        if (this.listener != null) {
            this.listener.onResult(item.getName(), result, flag, item.toLogEntry(flag), detail);
        }
    }
}
