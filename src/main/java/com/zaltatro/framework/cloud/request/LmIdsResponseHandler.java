/*
 * Decodes the reply to an id request into an LmIdsResponse. handleBytes keeps the last non-empty
 * array, and handleResult unpacks it with CrcXorCodec, reads a 26-byte header and then the listed
 * ids.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;

class LmIdsResponseHandler implements ResponseListener {

    final LmIdsRequestor owner;
    private byte[] dat;

    LmIdsResponseHandler(LmIdsRequestor r) {
	owner = r;
    }

    @Override
    public void handleBytes(byte[] bytes) {
        if(bytes!=null&&bytes.length>0)
            this.dat = bytes;
    }

    @Override
    public void handleResult(Object result) {
	parseResponse((LmIdsResponse) result);
    }

    public void parseResponse(LmIdsResponse response) {
	byte[] data = this.dat;

	// With no stored reply, the response is left untouched, not even cmd.
	if (data == null) {
	    return;
	}
	try {
	    // The payload is 10 bytes shorter than the reply. A reply under 10 bytes makes the size
	    // negative, and the exception is caught below.
	    byte[] data_8 = new byte[dat.length - 10];
	    CrcXorCodec.unpack(dat, data_8);

	    // cmd
	    byte[] data_9 = new byte[2];
	    System.arraycopy(data_8, 0, data_9, 0, data_9.length);
	    final short cmd = ByteUtil.bytesToShort(data_9);
	    response.setCmd(cmd);

	    // Only 0x0090 has a header and ids; other codes set just cmd.
	    if (cmd == 0x0090) {
		// user id
		byte[] data_10 = new byte[4];
		System.arraycopy(data_8, 2, data_10, 0, data_10.length);
		final int userid = ByteUtil.bytesToIntN(data_10);
		response.setUserId(userid);

		// list version
		byte[] data_11 = new byte[4];
		System.arraycopy(data_8, 6, data_11, 0, data_11.length);
		final int lmVersion = ByteUtil.bytesToIntN(data_11);
		response.setLmVersion(lmVersion);

		// start no
		byte[] data_12 = new byte[4];
		System.arraycopy(data_8, 10, data_12, 0, data_12.length);
		final int startNo = ByteUtil.bytesToIntN(data_12);
		response.setStartNo(startNo);

		// lm count
		byte[] data_13 = new byte[4];
		System.arraycopy(data_8, 14, data_13, 0, data_13.length);
		final int lmCount = ByteUtil.bytesToIntN(data_13);
		response.setLmCount(lmCount);

		// max count
		byte[] data_14 = new byte[4];
		System.arraycopy(data_8, 18, data_14, 0, data_14.length);
		final int maxCount = ByteUtil.bytesToIntN(data_14);
		response.setMaxCount(maxCount);

		// count
		byte[] data_16 = new byte[4];
		System.arraycopy(data_8, 22, data_16, 0, data_16.length);
		final int count = ByteUtil.bytesToIntN(data_16);
		response.setCount(count);

		// Header fields sit at offsets 2, 6, 10, 14, 18 and 22, and ids follow at 26 in 4-byte
		// steps. A count of 2 reads ids at 26 and 30 and needs a 34-byte payload.
		int offset = 26;
		for (int i = 0; i < count; i++) {
		    // ids
		    byte[] data_17 = new byte[4];
		    System.arraycopy(data_8, offset, data_17, 0, data_17.length);
		    int sNo = ByteUtil.bytesToIntN(data_17);
		    // If the payload runs out, the arraycopy above throws, and the ids already added are
		    // kept.
		    response.addId(sNo);
		    offset += 4;
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }
}
