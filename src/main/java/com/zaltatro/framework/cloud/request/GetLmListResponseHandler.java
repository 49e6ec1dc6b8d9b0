/*
 * Decodes the reply to a list-page request into a SongEntryList. handleBytes keeps the last
 * non-empty array. handleResult then unpacks it with CrcXorCodec, reads a 22-byte header and walks
 * a run of variable-length list records, adding one entry per record. Any exception stops parsing
 * silently, keeping the entries already added.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;
import com.zaltatro.framework.common.utils.LogUtil;

public class GetLmListResponseHandler implements ResponseListener {

    final GetLmListRequestor owner;
    private byte[] data;

    public GetLmListResponseHandler(GetLmListRequestor r)
    {
            owner = r;
            data = null;
    }
    @Override
    public void handleBytes(byte[] bytes) {
            // Null and empty arrays are ignored, so parseResponse has nothing to do unless a
            // non-empty reply arrived.
            if(bytes!=null&&bytes.length>0)
                    data = bytes;
    }
    @Override
    public void handleResult(Object result) {
        parseResponse((SongEntryList) result);
    }
    public void parseResponse(SongEntryList songLst) {
        if(data!=null){
            try{
                // The unpacked payload is 10 bytes shorter than the raw reply. A reply under 10
                // bytes makes this size negative, and the catch below absorbs the exception.
                byte[] data_8 = new byte[data.length-10];
                CrcXorCodec.unpack(data,data_8);
                byte[] data_9 = new byte[2];
                System.arraycopy(data_8, 0, data_9, 0, data_9.length);
                short cmd = ByteUtil.bytesToShort(data_9);
                // The command code is stored as the list's flag before any check, so callers can
                // see non-success codes too.
                songLst.setFlag(cmd);
                LogUtil.logDebug("GetLMRequestor","cmd="+cmd);
                // Only 0x0090 is followed by a header and records. Any other command leaves the
                // list with just its flag set.
                if (cmd == 0x0090) {
                    byte[] data_10 = new byte[4];
                    System.arraycopy(data_8, 2, data_10, 0, data_10.length);
                    final int userid = ByteUtil.bytesToIntN(data_10);
                    // Header fields go to SongEntryList in order: the user id via setOffset, the
                    // version via setLimit, the total via setTotal, the start number via
                    // setPageIndex and the record count via setCount.
                    songLst.setOffset(userid);
                    LogUtil.logDebug("GetLMRequestor","userid="+userid);

                    byte[] data_11 = new byte[4];
                    System.arraycopy(data_8, 6, data_11, 0, data_11.length);
                    final int baseVersion = ByteUtil.bytesToIntN(data_11);
                    songLst.setLimit(baseVersion);
                    LogUtil.logDebug("GetLMRequestor","lmversion="+baseVersion);

                    // lm count
                    byte[] data_12 = new byte[4];
                    System.arraycopy(data_8, 10, data_12, 0, data_12.length);
                    final int lmcount = ByteUtil.bytesToIntN(data_12);
                    songLst.setTotal(lmcount);
                    LogUtil.logDebug("GetLMRequestor","lmcount="+lmcount);


                    // start no
                    byte[] data_13 = new byte[4];
                    System.arraycopy(data_8, 14, data_13, 0, data_13.length);
                    final int startno = ByteUtil.bytesToIntN(data_13);
                    songLst.setPageIndex(startno);
                    LogUtil.logDebug("GetLMRequestor","startno="+startno);

                    // count
                    byte[] data_14 = new byte[4];
                    System.arraycopy(data_8, 18, data_14, 0, data_14.length);
                    final int count = ByteUtil.bytesToIntN(data_14);
                    songLst.setCount(count);
                    LogUtil.logDebug("GetLMRequestor","count="+count);

                    // Records begin after the 22-byte header (2 + 5 × 4). The loop runs for the
                    // count field, not the total.
                    int offset = 22;
                    for (int i = 0; i < count; i++)
                    {
                        byte[] data_15 = new byte[4];
                        byte[] data_16 = new byte[4];
                        byte[] data_17 = new byte[4];
                        byte[] data_18 = new byte[4];
                        byte[] data_19 = new byte[4];
                        byte[] data_20 = new byte[2];
                        System.arraycopy(data_8, offset, data_15, 0, data_15.length);
                        offset += 4;
                        System.arraycopy(data_8, offset, data_16, 0, data_16.length);
                        offset += 4;
                        System.arraycopy(data_8, offset, data_17, 0, data_17.length);
                        offset += 4;
                        System.arraycopy(data_8, offset, data_18, 0, data_18.length);
                        offset += 4;
                        System.arraycopy(data_8, offset, data_19, 0, data_19.length);
                        offset += 4;
                        // Each record has a fixed 22-byte part: five ints (id, version, order
                        // weight, file count, type) and a 2-byte name length.
                        System.arraycopy(data_8, offset, data_20, 0, data_20.length);
                        offset += 2;
                        final int listid = ByteUtil.bytesToIntN(data_15);
                        int listfmversion = ByteUtil.bytesToIntN(data_16) ;
                        int listorderweight = ByteUtil.bytesToIntN(data_17) ;
                        int listfilecount = ByteUtil.bytesToIntN(data_18) ;
                        int listTypeInt = ByteUtil.bytesToIntN(data_19) ;
                        int listnameLen = ByteUtil.bytesToIntN(data_20) ;
                        // the list name is stored as two bytes per character
                        byte[] data_21 = new byte[listnameLen*2];
                        // For a name length of 5 the name takes 10 bytes, making the record 32
                        // bytes. A first record at 22 is therefore followed by the next at 54.
                        System.arraycopy(data_8, offset, data_21, 0, data_21.length);
                        String listname = ByteUtil.bytesToString(data_21);
                        LogUtil.logDebug("GetLMRequestor","listid="+listid);
                        LogUtil.logDebug("GetLMRequestor","listfmversion="+listfmversion) ;
                        LogUtil.logDebug("GetLMRequestor","listorderweight="+listorderweight) ;
                        LogUtil.logDebug("GetLMRequestor","listfilecount="+listfilecount) ;
                        LogUtil.logDebug("GetLMRequestor","listTypeInt="+listTypeInt) ;
                        LogUtil.logDebug("GetLMRequestor","listnamelen="+listnameLen) ;
                        LogUtil.logDebug("GetLMRequestor",listname) ;
                        // The first argument is always 0 here, and listTypeInt is passed last,
                        // after the name.
                        songLst.addEntry(0, listid, listfmversion, listorderweight, listfilecount, listname,listTypeInt);
                        // The offset moves past the name only after addEntry. If the name copy
                        // runs past the payload, arraycopy throws before this record is added.
                        offset += data_21.length;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
