/*
 * Decodes the reply to a version request into a SetLmInfo. handleBytes keeps the last non-empty
 * array. handleResult, called afterwards, unpacks it with CrcXorCodec and reads a command code,
 * the user id, a base version and a run of id/version pairs.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;
import com.zaltatro.framework.common.utils.LogUtil;

public class CloudVersionResponseHandler implements ResponseListener {

    final CloudVersionRequestor owner;
    private byte[] data;

    public CloudVersionResponseHandler(CloudVersionRequestor r)
    {
	    owner = r;
	    data = null;
    }
    @Override
    public void handleBytes(byte[] bytes) {
        // Null or empty arrays are ignored, so an earlier non-empty reply is kept. If no non-empty
        // reply arrived, parseResponse does nothing.
        if(bytes!=null&&bytes.length>0)
            data = bytes;
    }
    @Override
    public void handleResult(Object result) {
        parseResponse((SetLmInfo) result);
    }
    public void parseResponse(SetLmInfo setLmInfo) {
        if(data!=null){
            try{
                // The unpacked payload is 10 bytes shorter than the reply. A reply under 10 bytes
                // gives a negative size, which throws and is swallowed by the catch below.
                byte[] data_8 = new byte[data.length-10];
                CrcXorCodec.unpack(data,data_8);
                byte[] data_9 = new byte[2];
                System.arraycopy(data_8, 0, data_9, 0, data_9.length);
                short cmd = ByteUtil.bytesToShort(data_9);
                setLmInfo.setCmd(cmd);
                LogUtil.logDebug("Cloud VerSion Request","cmd="+cmd);
                // Only command 0x0090 carries a body; any other code leaves just cmd set on the
                // result.
                if (cmd == 0x0090) {
                    byte[] data_10 = new byte[4];
                    System.arraycopy(data_8, 2, data_10, 0, data_10.length);
                    final int userid = ByteUtil.bytesToIntN(data_10);
                    setLmInfo.setUserId(userid);
                    LogUtil.logDebug("Cloud VerSion Request","userid="+userid);

                    byte[] data_11 = new byte[4];
                    System.arraycopy(data_8, 6, data_11, 0, data_11.length);
                    final int baseVersion = ByteUtil.bytesToIntN(data_11);
                    setLmInfo.setBaseVersion(baseVersion);
                    LogUtil.logDebug("Cloud VerSion Request","lmversion="+baseVersion);

                    // count
                    byte[] data_12 = new byte[4];
                    System.arraycopy(data_8, 10, data_12, 0, data_12.length);
                    final int lmcount = ByteUtil.bytesToIntN(data_12);
                    setLmInfo.setLmVersion(lmcount);
                    LogUtil.logDebug("Cloud VerSion Request","lmcount="+lmcount);
                    // Entries start after the 14-byte header (cmd 2, user 4, version 4, count 4)
                    // and take 8 bytes each, an id then a version. For a count of 3 they sit at
                    // 14, 22 and 30, so the payload needs 38 bytes.
                    int offset = 14;
                    for (int i = 0; i < lmcount; i++)
                    {
                        byte[] data_13 = new byte[4];
                        byte[] data_14 = new byte[4];
                        System.arraycopy(data_8, offset, data_13, 0, data_13.length);
                        offset += 4;
                        System.arraycopy(data_8, offset, data_14, 0, data_14.length);
                        offset += 4;
                        final int listid = ByteUtil.bytesToIntN(data_13);
                        int fmversion = ByteUtil.bytesToIntN(data_14);
                        LogUtil.logDebug("Cloud VerSion Request","listid="+listid);
                        LogUtil.logDebug("Cloud VerSion Request","listfmversion="+fmversion);
                        // If the payload ends early, arraycopy throws mid-loop, and the entries
                        // already added stay in setLmInfo.
                        setLmInfo.addEntry(listid, fmversion);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
