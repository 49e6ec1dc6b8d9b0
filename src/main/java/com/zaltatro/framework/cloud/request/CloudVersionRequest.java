/*
 * Builds the binary POST body for the request whose reply CloudVersionResponseHandler decodes. It
 * reads its inputs from the owning CloudVersionRequestor, packs them into a buffer and passes the
 * bytes through CrcXorCodec.pack. The result is sent as an octet stream. The remaining methods
 * give the method, name and URL that it shares with the other cloud requests.
 */
package com.zaltatro.framework.cloud.request;

import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.LogUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class CloudVersionRequest implements Request {
    /**
     * Source of userId, appVersion, guid and flag. getEntity reads these fields when it runs, not
     * when this object is built.
     */
    final CloudVersionRequestor owner;
    public CloudVersionRequest(CloudVersionRequestor r) {
            owner = r;
    }

    @Override
    public String getQueryString() {
        return "";
    }

    @Override
    public HttpEntity getEntity() {
        ByteArrayBuffer bab = new ByteArrayBuffer(8);
        // A null or empty appVersion or guid selects the short 8-byte form: command 0x0005, the
        // constant 6901 and the user id. Otherwise command 0x0006 is sent, followed by the
        // version, the flag and the guid bytes.
        if(TextUtils.isEmpty(owner.appVersion)||TextUtils.isEmpty(owner.guid)){
            byte[] utf8_8 = ByteUtil.shortToBytes((short) 0x0005);
            bab.append(utf8_8, 0, utf8_8.length);

            byte[] utf8_9 = ByteUtil.shortToBytes((short) 6901);
            bab.append(utf8_9, 0, utf8_9.length);
            // user
            byte[] utf8_10 = ByteUtil.intToBytes(owner.userId);
            bab.append(utf8_10, 0, utf8_10.length);
        }else{
            byte[] utf8_8 = ByteUtil.shortToBytes((short) 0x0006);
            bab.append(utf8_8, 0, utf8_8.length);

            byte[] utf8_9 = ByteUtil.shortToBytes((short) 6901);
            bab.append(utf8_9, 0, utf8_9.length);
            // user
            byte[] utf8_10 = ByteUtil.intToBytes(owner.userId);
            bab.append(utf8_10, 0, utf8_10.length);

            // appVersion must be a decimal integer string. For example, "7310" becomes 7310
            // written in 2 bytes, while a non-numeric string throws NumberFormatException out of
            // getEntity.
            byte[] appversion = ByteUtil.intToBytesN( Integer.valueOf(owner.appVersion), 2);
            bab.append(appversion, 0, appversion.length);

            byte[] flag = ByteUtil.intToBytesN(owner.flag,1);
            bab.append(flag, 0, flag.length);

            Encryptor e = new Encryptor();
            String md5 = e.encrypt(owner.guid);

            LogUtil.logInfo("GUID:" + owner.guid);
            LogUtil.logInfo("GUID MD5:" + md5);

            // The hex string returned by Encryptor.encrypt is decoded to raw bytes, so the body
            // carries that digest rather than the guid text.
            byte[] guidBytes = ByteUtil.hexStringToBytes(md5);
            bab.append(guidBytes, 0, guidBytes.length);
        }

        ByteArrayEntity entity = new ByteArrayEntity(CrcXorCodec.pack(bab.toByteArray()));
        entity.setContentType("application/octet-stream");
        return entity;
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
