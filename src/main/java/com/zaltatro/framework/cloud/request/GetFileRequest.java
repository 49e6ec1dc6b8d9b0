/*
 * Builds the packed binary body that asks for a page of files in one list version. It reads
 * userId, lmVersion, startNo and count from the owning GetFileRequestor when getEntity runs. It
 * posts to the same favorite URL as the other cloud requests, so the command value 0x0014 is what
 * sets it apart.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

class GetFileRequest implements Request {
    final GetFileRequestor owner;
    GetFileRequest(GetFileRequestor r) {
            owner = r;
    }

    @Override
    public String getQueryString() {
        return "";
    }

    @Override
    public HttpEntity getEntity() {
        // The body is exactly 20 bytes: a short command, the short 6901 and four ints. That is why
        // the buffer starts at this capacity.
        ByteArrayBuffer bab = new ByteArrayBuffer(20);
        // cmd
        byte[] utf8_8 = ByteUtil.shortToBytes((short) 0x0014);
        bab.append(utf8_8, 0, utf8_8.length);

        byte[] utf8_9 = ByteUtil.shortToBytes((short) 6901);
        bab.append(utf8_9, 0, utf8_9.length);
        // user
        byte[] utf8_10 = ByteUtil.intToBytes(owner.userId);
        bab.append(utf8_10, 0, utf8_10.length);

        // lmversion
        byte[] utf8_11 = ByteUtil.intToBytes(owner.lmVersion);
        bab.append(utf8_11, 0, utf8_11.length);

        // start no
        byte[] utf8_11a = ByteUtil.intToBytes(owner.startNo);
        bab.append(utf8_11a, 0, utf8_11a.length);

        // count
        byte[] utf8_11b = ByteUtil.intToBytes(owner.count);
        bab.append(utf8_11b, 0, utf8_11b.length);

        // The payload is passed through CrcXorCodec.pack before sending, matching the
        // CrcXorCodec.unpack step used on replies.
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
