/*
 * Statistics sender that reports seven P2P transfer figures, given at construction, to the
 * getStatisExUrl endpoint as a POST with ttype 121. The constructor stores and logs the values.
 * prepare copies them into params with platform, version and a fixed network type, then zeroes the
 * fields. canSend tests avgP2SP, which prepare resets to zero, so canSend gives true only while
 * prepare has not yet run.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.statistics.StatisticsSender;

public class P2pStatTask extends StatisticsSender{
    /**
     * All seven are plain ints stored as given; the class neither averages nor bounds them.
     */
    private int avgP2P;
    private int avgP2S;
    private int avgP2SP;
    private int avgSrc;
    private int perValidSrc;
    private int perP2PDown;
    private int perDuplicate;
    
    public P2pStatTask(Context context, int avgP2P, int avgP2S, int avgP2SP, int avgSrc, int perValidSrc, int perP2PDown, int perDuplicate) {
        super(context);
        
        this.avgP2P = avgP2P;
        this.avgP2S = avgP2S;
        this.avgP2SP = avgP2SP;
        this.avgSrc = avgSrc;
        this.perValidSrc = perValidSrc;
        this.perP2PDown = perP2PDown;
        this.perDuplicate = perDuplicate;
        
        // Debug log of all seven values under the tag p2p, written at construction rather than at
        // send time.
        LogUtil.logDebug("p2p", "P2P stat: "
                + "avgP2P: "+ avgP2P
                + "  avgP2S: " + avgP2S
                + "  avgP2SP: "+ avgP2SP
                + "  avgSrc: " + avgSrc
                + "  perValidSrc: "+ perValidSrc
                + "  perP2PDown: " + perP2PDown
                + "  perDuplicate: " + perDuplicate);
    }

    @Override
    public String getUrl() {
        return ServerConfig.getInstance().getStatisExUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public void prepare() {
        // Only version and platform id are taken from the client info; the device's real network
        // type is not read.
        ClientInfo clientInfo = CommonUtils.getClientInfo(context);
        
        String verCode = clientInfo.getVersion();                //版本号
        String platId = clientInfo.getPlatId();                //平台
        //默认是wifi模式
        String netType = "wifi";
        
        //基本信息
        params.put("ttype", String.valueOf(121));
        params.put("platid", platId);
        params.put("ver", verCode);
        // nettype is always the converted form of the fixed string wifi, whatever network the
        // device is actually on.
        params.put("nettype", convertNetworkType(netType));
        //数据
        params.put("avgp2p", String.valueOf(avgP2P));
        params.put("avgp2s", String.valueOf(avgP2S));
        params.put("avgp2sp", String.valueOf(avgP2SP));
        params.put("avgsrc", String.valueOf(avgSrc));
        params.put("pervalidsrc", String.valueOf(perValidSrc));
        params.put("perp2pdown", String.valueOf(perP2PDown));
        params.put("perduplicate", String.valueOf(perDuplicate));
        
        //reset all值归零
        avgP2P = 0;
        // These resets come after the params copies, so the values already in params are kept.
        // Afterwards avgP2SP is zero, so canSend returns false and a second prepare would report
        // zeros.
        avgP2S = 0;
        avgP2SP = 0;
        avgSrc = 0;
        perValidSrc = 0;
        perP2PDown = 0;
        perDuplicate = 0;
    }

    @Override
    public boolean canSend() {
        // Sent only once the server config has arrived and avgP2SP is positive. Zero or negative
        // means no report.
        if (PlayerBridge.isConfigArrived() && avgP2SP > 0) { // 只有用了p2p才上报
            return true;
        }
        return false;
    }

    @Override
    public void onResponse(byte[] result) {
    }

    @Override
    public void onError(String error) {
        
    }

}
