/*
 * Builds the binary POST body for the device-info sync. It lays out a fixed-offset header of
 * version, type, channel, play quality and timestamps taken from DeviceInfoSyncTask and
 * PlayerBridge, then a length-prefixed string derived from CommonUtils.getImsi. The assembled
 * bytes go through CrcXorCodec.pack before being wrapped as an octet-stream entity, and
 * DeviceInfoSyncResponseParser unpacks the reply with the same codec. There is no query string,
 * and the server address is read from ServerConfig.
 */
package com.zaltatro.framework.user;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;
import com.zaltatro.framework.common.utils.StringUtil;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

/**
 * 设备信息同步 请求参数
 *
 */
class DeviceInfoSyncRequest implements Request {

	final DeviceInfoSyncTask owner;
		
	DeviceInfoSyncRequest(DeviceInfoSyncTask owner) {
		this.owner = owner;
	}

	@Override
	public String getQueryString() {
		return "";
	}

	@Override
	public HttpEntity getEntity() {
		ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(10);
		byte[] array;

		// 0～1 固定标识
		array = ByteUtil.shortToBytes((short)10170);		
		byteArrayBuffer.append(array,0, array.length);

		// 2 零字节
		byte b = new Integer(0).byteValue();
		byteArrayBuffer.append(new byte[] { b }, 0, 1);
		
		// 3～4 版本号
		array = ByteUtil.shortToBytes(Short.parseShort(CommonUtils.getVersionCode(owner.context)+""));
		byteArrayBuffer.append(array,0, array.length);
		
		// 5～8 类型
		array = ByteUtil.intToBytes(owner.type);
		byteArrayBuffer.append(array,0, array.length);
		
		// 9～10 频道ID
		array = ByteUtil.shortToBytes(Short.valueOf(owner.channel));
		byteArrayBuffer.append(array,0, array.length);
		
		// 11～14 播放音质
		array = ByteUtil.intToBytes(PlayerBridge.getQualityLevelStrict());
		byteArrayBuffer.append(array,0, array.length);
		
		// 15～22 起始时间戳
		array = ByteUtil.longToBytes(Long.parseLong(PlayerBridge.getStartTime()));
		byteArrayBuffer.append(array,0, array.length);
		
		// 23～30 结束时间戳
		array = ByteUtil.longToBytes(Long.parseLong(PlayerBridge.getEndTime()));
		byteArrayBuffer.append(array,0, array.length);
		
		// 31 创建时间，只取低8位
		b = new Integer(Integer.parseInt(PlayerBridge.getCreateTime()) & 0xff).byteValue();
		byteArrayBuffer.append(new byte[] { b }, 0, 1);
		
		// 32 IMEI长度，其后为IMEI内容
		String imeiString = StringUtil.imeiToBigInteger(CommonUtils.getImsi(owner.context));
		byte[] imei = imeiString.getBytes();
		// The one-byte prefix holds the length modulo 256 while the full content is appended after
		// it, so prefix and content agree only up to 255 bytes; getBytes uses the platform default
		// charset.
		b = new Integer(imei.length & 0xff).byteValue();
		byteArrayBuffer.append(new byte[] { b }, 0, 1);
		byteArrayBuffer.append(imei, 0, imei.length);
		
		byte[] btys = byteArrayBuffer.toByteArray();
		
		byte[] data = CrcXorCodec.pack(btys);

		ByteArrayEntity entity = new ByteArrayEntity(data);
		entity.setContentType("application/octet-stream");
		
		return entity;
	}

	@Override
	public String getMethod() {
		return HttpPost.METHOD_NAME;
	}

	@Override
	public String getName() {
		return "User";
	}

    @Override
    public String getUrl() {
        return ServerConfig.getInstance().getRandomPrivilegeServer();
    }
}
