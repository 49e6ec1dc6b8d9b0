/*
 * Serialises a SongQuery into a binary POST body, packs it with CrcXorCodec and sends it to a
 * server address chosen by ServerConfig. A fixed header comes first: protocol short, a zero byte,
 * app version, user id, channel, quality level, start and end times, one byte of create time and a
 * length-prefixed token derived from the device IMEI. A song count and one record per song follow.
 * The server reads fields by position, so the order and widths of the appends must match what it
 * expects.
 */
package com.zaltatro.framework.download.query;

import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;
import com.zaltatro.framework.common.utils.StringUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

class QueryBody implements Request {
	
	final SongQuery owner;
	
	QueryBody(SongQuery owner){
		this.owner = owner;
	}
	
	@Override
	public String getQueryString() {
		return "";
	}

	@Override
	public HttpEntity getEntity() {
		// 10 is only the initial capacity; the buffer grows as fields are appended.
		ByteArrayBuffer body = new ByteArrayBuffer(10);
		byte[] ver = ByteUtil.shortToBytes((short) 10171);
		body.append(ver, 0, ver.length);

		byte[] pay = { new Integer(0).byteValue() };
		body.append(pay, 0, pay.length);

		int version = CommonUtils.getVersionCode(owner.context);
		byte[] ins = ByteUtil.shortToBytes(Short.parseShort(new StringBuilder().append(version).toString()));
		body.append(ins, 0, ins.length);

		byte[] user = ByteUtil.intToBytes(owner.userId);
		body.append(user, 0, user.length);

		// channelData is the text of the channel resource and must parse as a short, or
		// Short.valueOf throws NumberFormatException.
		byte[] cha = ByteUtil.shortToBytes(Short.valueOf(owner.channelData).shortValue());
		body.append(cha, 0, cha.length);

		byte[] quality = ByteUtil.intToBytes(PlayerBridge.getQualityLevelStrict());
		body.append(quality, 0, quality.length);

		byte[] start = ByteUtil.longToBytes(Long.parseLong(PlayerBridge.getStartTime()));
		body.append(start, 0, start.length);

		byte[] end = ByteUtil.longToBytes(Long.parseLong(PlayerBridge.getEndTime()));
		body.append(end, 0, end.length);

		// Only the low 8 bits of the parsed create time are sent, so 300 becomes 44.
		byte[] create = { new Integer(Integer.parseInt(PlayerBridge.getCreateTime()) & 0xFF).byteValue() };
		body.append(create, 0, create.length);
		
		final byte[] token = StringUtil.imeiToBigInteger( CommonUtils.getClientInfo(owner.context).getImei() ).getBytes();
		byte[] tokenSize = { new Integer(token.length & 0xFF).byteValue() };
		body.append(tokenSize, 0, tokenSize.length);
		body.append(token, 0, token.length);
		
		//下面是歌曲信息
		byte[] count = ByteUtil.shortToBytes(Short.parseShort(new StringBuilder().append(owner.songs.length).toString()));
		body.append(count, 0, count.length);

		// Each record holds, in order: one length byte and the display name's bytes in the
		// platform default charset, the hash decoded from hex with no length prefix, the bitrate
		// as a short, the query's source type as a short, then one length byte and the extension
		// name's bytes. A missing string becomes empty and gives a zero length byte.
		for (int i = 0; i < owner.songs.length; i++) {
			final KGSong song = owner.songs[i];
			String url = song.getDisplayName();
			if (TextUtils.isEmpty(url)) {
				url = "";
			}
			byte[] bytes2 = url.getBytes();
			byte[] length = { new Integer(bytes2.length & 0xFF).byteValue() };
			body.append(length, 0, length.length);

			body.append(bytes2, 0, bytes2.length);

			String title = song.getHashValue();
			if (TextUtils.isEmpty(title)) {
				title = "";
			}
			byte[] bytes3 = ByteUtil.hexStringToBytes(title);
			body.append(bytes3, 0, bytes3.length);

			byte[] bps = ByteUtil.shortToBytes(Short.parseShort(new StringBuilder().append(song.getBitrate()).toString()));
			body.append(bps, 0, bps.length);

			byte[] sourceType = ByteUtil.shortToBytes(owner.sourceType);
			body.append(sourceType, 0, sourceType.length);

			String hash = song.getExtName();
			if (TextUtils.isEmpty(hash)) {
				hash = "";
			}
			byte[] bytes8 = hash.getBytes();
			byte[] length4 = { new Integer(bytes8.length & 0xFF).byteValue() };
			body.append(length4, 0, length4.length);
			body.append(bytes8, 0, bytes8.length);

		}

		byte[] bytes = body.toByteArray();

		byte[] packedBytes = CrcXorCodec.pack(bytes);

		ByteArrayEntity bae = new ByteArrayEntity(packedBytes);
		bae.setContentType("application/octet-stream");
		return bae;

	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public String getName() {
		return "Download";
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getRandomPrivilegeServer();
	}

}
