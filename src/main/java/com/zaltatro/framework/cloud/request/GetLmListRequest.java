/*
 * Builds the packed binary request for a page of lists: command 0x000c, the constant 6901, then
 * the user id, list version, start number and count taken from the owning GetLmListRequestor. Like
 * the other cloud requests, it is posted as an octet stream to the favorite URL with an empty
 * query string.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class GetLmListRequest implements Request {
    final GetLmListRequestor owner;
    public GetLmListRequest(GetLmListRequestor r) {
            owner = r;
    }

    @Override
    public String getQueryString() {
        return "";
    }

    @Override
    public HttpEntity getEntity() {
        // compute data of bytes
        ByteArrayBuffer bab = new ByteArrayBuffer(16);
        // cmd
        byte[] utf8_8 = ByteUtil.shortToBytes((short) 0x000c);
        bab.append(utf8_8, 0, utf8_8.length);

        // The body totals 20 bytes (two shorts and four ints). That exceeds the initial capacity
        // of 16, so ByteArrayBuffer grows to fit.
        byte[] utf8_9 = ByteUtil.shortToBytes((short) 6901);
        bab.append(utf8_9, 0, utf8_9.length);
        // user
        byte[] utf8_10 = ByteUtil.intToBytes(owner.userId);
        bab.append(utf8_10, 0, utf8_10.length);

        // listv
        byte[] utf8_11 = ByteUtil.intToBytes(owner.lmVersion);
        bab.append(utf8_11, 0, utf8_11.length);

        // start no
        byte[] utf8_11a = ByteUtil.intToBytes(owner.startNo);
        bab.append(utf8_11a, 0, utf8_11a.length);

        // count
        byte[] utf8_11b = ByteUtil.intToBytes(owner.count);
        bab.append(utf8_11b, 0, utf8_11b.length);

        // CrcXorCodec.pack wraps the assembled bytes, and GetLmListResponseHandler reverses this
        // with CrcXorCodec.unpack.
        ByteArrayEntity bbe = new ByteArrayEntity(CrcXorCodec.pack(bab.toByteArray()));
        bbe.setContentType("application/octet-stream");
        return bbe;
    }

    @Override
    public String getMethod() {
            return "POST"; //$NON-NLS-1$
    }

    @Override
    public String getName() {
            return "CloudMusic"; //$NON-NLS-1$
    }

    @Override
    public String getUrl() {
            return ServerConfig.getInstance().getFavoriteUrl();
    }
}
