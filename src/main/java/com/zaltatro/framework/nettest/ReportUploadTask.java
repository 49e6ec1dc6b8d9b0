/*
 * Runnable that gathers client details and the parsed report values, then submits them in one
 * blocking request on the thread that runs it.
 */
package com.zaltatro.framework.nettest;

import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;

class ReportUploadTask implements Runnable {
    final ReportParser parser;

    ReportUploadTask(ReportParser p) {
        this.parser = p;
    }

    @Override
    public void run() {
        // The parser fields are read after startUpload has parsed them; Thread.start orders those
        // writes before this run.
        ClientInfo info = CommonUtils.getClientInfo(this.parser.context);
        String imei = info.getImei();
        String version = info.getVersion();
        String device = info.getModel();
        String plat = info.getPlatform();
        String channel = info.getChannel();
        String sdk = String.valueOf(info.getSdk());
        String network = info.getNetType();
        String checktime = new StringBuilder(String.valueOf(this.parser.reportTime)).toString();
        String checknetwork = this.parser.network;
        String checkip = this.parser.ip;
        String checkservice = this.parser.buildServiceJson();
        String checkcontent = this.parser.buildContentJson();

        LogUtil.logDebug("nettest", "service String: " + checkservice);
        LogUtil.logDebug("nettest", "content String: " + checkcontent);

        // The returned response, or null on failure, is not used.
        new ReportRequester().submitReport(imei, version, device, plat, channel, sdk, network, checktime, checknetwork, checkip, checkservice, checkcontent);
    }
}
