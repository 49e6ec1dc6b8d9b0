/*
 * Builds the packed body that sends a list of ids for one user and list version. It uses command
 * 0x00C9 and the mode, count and ids held by the owning LmIdsRequestor. The request is posted as
 * an octet stream to the favorite URL with an empty query string.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

class LmIdsRequest implements Request {

    final LmIdsRequestor owner;

    LmIdsRequest(LmIdsRequestor r) {
	owner = r;
    }

    @Override
    public String getQueryString() {
	return ""; //$NON-NLS-1$
    }

    /**
     * Body: command[short] + 6901[short] + user id[int] + list version[int] +
     * mode[int] + id count[int] + ids[int * count]
     */
    @Override
    public HttpEntity getEntity() {
	// For example, two added ids give 2 + 2 + 4 × 4 + 2 × 4 = 28 bytes. Even an empty body is 20
	// bytes, so this 10-byte starting capacity always grows.
	ByteArrayBuffer bab = new ByteArrayBuffer(10);

	byte[] utf8_1 = ByteUtil.shortToBytes((short) 0x00C9);
	bab.append(utf8_1, 0, utf8_1.length);

	byte[] utf8_2 = ByteUtil.shortToBytes((short) 6901);
	bab.append(utf8_2, 0, utf8_2.length);

	// user
	byte[] utf8_3 = ByteUtil.intToBytes(owner.userId);
	bab.append(utf8_3, 0, utf8_3.length);

	// listv
	byte[] utf8_3a = ByteUtil.intToBytes(owner.lmVersion);
	bab.append(utf8_3a, 0, utf8_3a.length);

	// mode
	byte[] utf8_3b = ByteUtil.intToBytes(owner.mode);
	bab.append(utf8_3b, 0, utf8_3b.length);

	// ids count
	byte[] utf8_3ba = ByteUtil.intToBytes(owner.count);
	bab.append(utf8_3ba, 0, utf8_3ba.length);

	// A count of -1 sends the header alone. Otherwise count must not exceed ids.size(); addId
	// keeps this true by setting count to the list size.
	if ( owner.count != -1 ) {
	    for (int i = 0; i < owner.count; i++) {
		Integer intger_no = (Integer) owner.ids.get(i);
		int sno = intger_no.intValue();

		// ids[n]
		byte[] utf8_4 = ByteUtil.intToBytes(sno);
		bab.append(utf8_4, 0, utf8_4.length);
	    }
	}

	ByteArrayEntity bbe = new ByteArrayEntity(CrcXorCodec.pack(bab.toByteArray()));
	bbe.setContentType("application/octet-stream"); //$NON-NLS-1$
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
