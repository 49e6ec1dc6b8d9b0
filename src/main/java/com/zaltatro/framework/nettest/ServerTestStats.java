/*
 * Keeps the recent test records for one server host and decides whether its failures count.
 * addRecord keeps at most one record per URL since the last success, and a success clears the
 * list. getFailCount and describeErrors read the records from newest back to that success.
 * getFailCount also drops the count to zero when the failures span no more than the configured
 * trigger minutes.
 */
package com.zaltatro.framework.nettest;

import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.download.netstatus.NetStatus;

import java.util.ArrayList;

class ServerTestStats {
    public String host;
    /**
     * Records in arrival order, oldest first.
     */
    public ArrayList records;
    public long lastUpdateTime;

    public ServerTestStats(String url) {
        this.host = NetUtils.extractHostPort(url);
        this.records = new ArrayList();
        this.lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * A success clears the list and is stored alone. Otherwise an existing failure for the same
     * URL (case ignored) is kept and the new record skipped, while an existing non-failure is
     * removed and replaced. Returns whether the new record is a failure, whether or not it was
     * stored.
     */
    public boolean addRecord(TestRecord record) {
        boolean hadRecord = false;
        if (record.status != NetStatus.NET_OK) {
            int n = 0;
            while (n < this.records.size()) {
                TestRecord s = (TestRecord) this.records.get(n);
                if (s.url.equalsIgnoreCase(record.url)) {
                    if (s.isFailure()) {
                        hadRecord = true;
                    } else {
                        this.records.remove(n);
                    }
                    break;
                } else {
                    n++;
                }
            }
        } else {
            this.records.clear();
        }
        if (!hadRecord) {
            this.records.add(record);
            this.lastUpdateTime = System.currentTimeMillis();
            LogUtil.logInfo("nettest", "server " + this.host + " new " + record.url + " : " + record.status.toString());
        }
        return record.isFailure();
    }

    public int getFailCount() {
        int failCount = 0;
        long firstFailTime = 0;
        long lastFailTime = 0;
        NetStatus lastFailCode = NetStatus.NET_OK;
        int index = this.records.size();
        // walk from the newest record back to the last successful one
        while (index > 0) {
            index--;
            TestRecord r = (TestRecord) this.records.get(index);
            if (!r.isFailure()) {
                if (r.status == NetStatus.NET_OK) {
                    break;
                }
            } else if (lastFailCode != NetStatus.NET_URL_READ_BREAK_OFF || r.status != lastFailCode) {
                failCount++;
                lastFailTime = r.timestamp;
                if (failCount == 1) {
                    firstFailTime = r.timestamp;
                }
                lastFailCode = r.status;
            }
        }
        if (failCount > 0) {
            LogUtil.logInfo("nettest", "server " + this.host + " " + describeErrors() + " 总数：" + this.records.size());
        }
        // Walking backward, firstFailTime is the newest failure and lastFailTime the oldest. With
        // a 10-minute trigger, failures spread over 4 minutes reset the count to 0, while 12
        // minutes keep it. A trigger of 0 or less disables this check.
        long trig = ((long) ServerConfig.getInstance().getNetTestTrigMinutes()) * 60000;
        if (trig > 0 && firstFailTime - lastFailTime <= trig) {
            LogUtil.logInfo("nettest", "server " + this.host + " don't reach trig minutes " + ((firstFailTime - lastFailTime) / 1000) + "/" + (trig / 1000) + "s");
            failCount = 0;
        }
        return failCount;
    }

    /**
     * Returns the URL, not the host, of the newest record that is tagged and has
     * NET_URL_NO_KUGOU_RES_TAG, or "" if there is none.
     */
    public String getNoTagHost() {
        int n = this.records.size();
        while (n > 0) {
            n--;
            TestRecord r = (TestRecord) this.records.get(n);
            if (r.hasKugouTag && r.status == NetStatus.NET_URL_NO_KUGOU_RES_TAG) {
                return r.url;
            }
        }
        return "";
    }

    /**
     * Counts each failure kind from the newest record back to the newest NET_OK. For example, two
     * cant-open and one break-off give "无法连接：2 次，连接中断：1 次", with the trailing full-width comma cut
     * off.
     */
    public String describeErrors() {
        String desc = "";
        int errCantOpen = 0;
        int errBreakOff = 0;
        int errWrongContent = 0;
        int errNoResTag = 0;
        int n = this.records.size();
        while (n > 0) {
            n--;
            TestRecord r = (TestRecord) this.records.get(n);
            switch (r.status) {
                case NET_OK:
                    // Setting n to 0 ends the walk at the last success.
                    n = 0;
                    break;
                case NET_URL_WRONG_CONTENT:
                    errWrongContent++;
                    break;
                case NET_URL_CANT_OPEN:
                    errCantOpen++;
                    break;
                case NET_URL_READ_BREAK_OFF:
                    errBreakOff++;
                    break;
                case NET_URL_NO_KUGOU_RES_TAG:
                    errNoResTag++;
                    break;
                default:
                    break;
            }
        }
        if (errCantOpen > 0) {
            desc = new StringBuilder(String.valueOf(desc)).append("无法连接：").append(errCantOpen).append(" 次，").toString();
        }
        if (errWrongContent > 0) {
            desc = new StringBuilder(String.valueOf(desc)).append("错误内容：").append(errWrongContent).append(" 次，").toString();
        }
        if (errBreakOff > 0) {
            desc = new StringBuilder(String.valueOf(desc)).append("连接中断：").append(errBreakOff).append(" 次，").toString();
        }
        if (errNoResTag > 0) {
            desc = new StringBuilder(String.valueOf(desc)).append("无酷狗标记：").append(errNoResTag).append(" 次，").toString();
        }
        if (!TextUtils.isEmpty(desc)) {
            return desc.substring(0, desc.length() - 1);
        }
        return desc;
    }
}
