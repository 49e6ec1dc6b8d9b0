/*
 * Builds the POST request that carries one statistics upload: a fixed 23-byte binary header
 * followed by the caller's payload, sent as application/octet-stream. The header packs the local
 * IPv4 address, a count from PlayerBridge.getListSize, the app version code, the current local
 * time as a day-based double from StatUtils.toOleDate, one zero byte and the payload length. The
 * URL adds a fixed cmd value and the device IMEI to the configured trace address.
 */
package com.zaltatro.framework.statistics.easytrace;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ParamRequest;
import com.zaltatro.framework.common.utils.ByteUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

/**
 * 上报到Easytrace服务器的请求
 */
class EasytraceRequest extends ParamRequest {

    /**
     * Kept as given. Its length goes into the last header field when the body is built, and
     * EasytraceSender reads it back for debug logging.
     */
    byte[] payload;

    EasytraceRequest(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public HttpEntity getEntity() {
        // 象发报文一样把二进制头和主体拼起来
        byte[] clientIp = StatUtils.getIpAddressBytes();

        // getIpAddressBytes always returns 4 bytes, all zero when no address is found, so this
        // part never changes the header size.
        byte[] header0 = clientIp;
        byte[] header1 = ByteUtil.intToBytes(PlayerBridge.getListSize());
        // The cast keeps only the low 16 bits of the version code.
        byte[] header2 = ByteUtil.shortToBytes((short)CommonUtils.getVersionCode(KugouApplication.getAppContext()));
        byte[] header3 = ByteUtil.doubleToBytes(StatUtils.toOleDate(System.currentTimeMillis()));
        // A single byte left at zero.
        byte[] header4 = new byte[1];
        byte[] head5 = ByteUtil.intToBytes(payload.length);

        // The capacity of 23 bytes is the sum of the six part widths; ByteArrayBuffer grows if the
        // parts turn out larger.
        ByteArrayBuffer headerBuf = new ByteArrayBuffer(4+4+2+8+1+4);
        headerBuf.append(header0,0,header0.length);
        headerBuf.append(header1,0,header1.length);
        headerBuf.append(header2,0,header2.length);
        headerBuf.append(header3,0,header3.length);
        headerBuf.append(header4,0,header4.length);
        headerBuf.append(head5,0,head5.length);

        ByteArrayBuffer bodyBuf = new ByteArrayBuffer(payload.length);
        bodyBuf.append(payload,0,payload.length);

        // The header comes first and then the body, so the last 4-byte header field gives the
        // length of what follows.
        ByteArrayBuffer requestBuf = new ByteArrayBuffer(4+4+2+8+1+4+payload.length);
        requestBuf.append(headerBuf.toByteArray(),0,headerBuf.length());
        requestBuf.append(bodyBuf.toByteArray(),0,bodyBuf.length());

        // 以二进制流的格式发送报文
        ByteArrayEntity entity = new ByteArrayEntity(requestBuf.toByteArray());
        entity.setContentType("application/octet-stream");

        return entity;
    }

    @Override
    public String getName() {
        return "Statistics";
    }

    @Override
    public String getUrl() {
        String url = ServerConfig.getInstance().getEasyTraceUrl();
        String imei = CommonUtils.getImei(KugouApplication.getAppContext());

        // String.valueOf turns a null configured URL into the text "null" rather than failing.
        // With a URL u and IMEI m the result is u?cmd=10000&imei=m.
        return new StringBuilder(String.valueOf(url)).append("?")
                .append("cmd=").append(10000)
                .append("&imei=").append(imei).toString();
    }

    @Override
    public String getMethod() {
        return "POST";
    }
}
