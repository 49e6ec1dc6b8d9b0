/*
 * Decodes the binary reply to the device-info sync into a DeviceInfoSyncResult. handleBytes keeps
 * the raw reply only when it is non-empty, and handleResult, which DeviceInfoSyncTask calls after
 * the HTTP call, runs parseResponse. parseResponse unpacks the reply with CrcXorCodec and reads
 * fields at fixed offsets. Nothing is written to the result when no bytes arrived, and the
 * detailed fields are filled only when the status byte is 0x90.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;

class DeviceInfoSyncResponseParser implements ResponseListener {

    final DeviceInfoSyncTask owner;
    /**
     * Stays null until handleBytes receives a non-empty reply, and a null value makes
     * parseResponse do nothing.
     */
    private byte[] responseBytes;

    DeviceInfoSyncResponseParser(DeviceInfoSyncTask owner) {
        this.owner = owner;
        responseBytes = null;
    }

    public void parseResponse(DeviceInfoSyncResult result) {

        if (responseBytes != null) {
            try {
                // The unpacked buffer is ten bytes shorter than the raw reply; a reply under ten
                // bytes gives a negative size, which throws and is caught below with the result
                // untouched.
                byte[] data = new byte[responseBytes.length - 10];
                CrcXorCodec.unpack(responseBytes, data);
                
                byte[] tb = new byte[1];
                // 0 状态字
                System.arraycopy(data, 0, tb, 0, tb.length);
                // Masking with 0xff reads the byte as 0 to 255, so status 0x90 compares as 144
                // rather than as a negative byte.
                int s = tb[0] & 0xff;
                result.status = s;
                
                if (s == 0x90) {
                    // 1～2 产品号
                    byte[] b = new byte[2];
                    System.arraycopy(data, 1, b, 0, b.length);
                    result.productId =  ByteUtil.bytesToShort(b) + "";
                    System.arraycopy(data, 3, tb, 0, tb.length);
                    s = tb[0] & 0xff;
                    result.productType = s + "";
                    
                    b = new byte[2];
                    System.arraycopy(data, 4, b, 0, b.length);
                    result.quality = ByteUtil.bytesToShort(b) + "";
                    System.arraycopy(data, 6, tb, 0, tb.length);
                    result.firstFlag = (tb[0] & 0xff) + "";
                    System.arraycopy(data, 7, tb, 0, tb.length);
                    result.secondFlag = (tb[0] & 0xff) + "";
                    System.arraycopy(data, 8, tb, 0, tb.length);
                    result.thirdFlag = (tb[0] & 0xff) + "";
                    
                    // 9～12 开始时间
                    b = new byte[4];
                    System.arraycopy(data, 9, b, 0, b.length);
                    result.startTime = ByteUtil.bytesToInt(b) + "";
                    
                    // 13～16 终止时间
                    b = new byte[4];
                    System.arraycopy(data, 13, b, 0, b.length);
                    result.endTime = ByteUtil.bytesToInt(b) + "";

                    System.arraycopy(data, 17, tb, 0, tb.length);
                    result.fourthFlag = (tb[0] & 0xff) + "";
                    System.arraycopy(data, 18, tb, 0, tb.length);
                    result.fifthFlag = (tb[0] & 0xff) + "";
                    
                    b = new byte[4];
                    System.arraycopy(data, 19, b, 0, b.length);
                    result.extraValue = ByteUtil.bytesToInt(b) + "";
                    
                    // 23 用户名长
                    System.arraycopy(data, 23, tb, 0, tb.length);
                    // The name length is one unsigned byte, so the name runs up to 255 bytes
                    // starting at offset 24 and is decoded as GBK.
                    int len = tb[0] & 0xff;
                    // 24～ 用户名
                    byte[] unb = new byte[len];
                    System.arraycopy(data, 24, unb, 0, unb.length);
                    result.userName = new String(unb, "gbk");
                    
                    int i = 24 + 1 + len;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void handleBytes(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            this.responseBytes = bytes;
        }
    }

    @Override
    public void handleResult(Object obj) {
        this.parseResponse((DeviceInfoSyncResult) obj);
    }
}
