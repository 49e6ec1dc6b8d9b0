/*
 * Serializes a SetLmTask into the POST body for the request. A fixed header is followed by one
 * record per queued SetLmItem. The whole buffer is wrapped with CrcXorCodec.pack and sent as an
 * octet-stream entity. getEntity also writes the item count back into the owner, so that count
 * reflects the last serialization.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.Request;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class SetLmUploadBody implements Request{
	
	final SetLmTask owner;
	
	public SetLmUploadBody(SetLmTask owner) {
		this.owner = owner;
	}
	
	@Override
	public String getQueryString() {
		return "";
	}
	
	@Override
	public HttpEntity getEntity() {
		
		short command = 0;
		short listType = 0;
		int userId = 0;
		int listVer = 0;
		int nItem = 0;
		int nList = 0;
		short nameLength = 0;
		String nameContent = null;
		
		byte[] commandBytes = null;
		byte[] listTypeBytes = null;
		byte[] userIdBytes = null;
		byte[] listVerBytes = null;
		byte[] nListBytes = null;
		byte[] nItemBytes = null;
		byte[] nameLengthBytes = null;
		byte[] nameContentBytes = null;
		
		ByteArrayEntity entity = null;
		// The header is exactly 2+2+4+4+4 = 16 bytes; the buffer grows as item records are
		// appended.
		ByteArrayBuffer content = new ByteArrayBuffer(16);
		
		command = 0x0065;
		commandBytes = ByteUtil.shortToBytes(command);
		listType = 0x1af5;
		listTypeBytes = ByteUtil.shortToBytes(listType);
		userId = owner.userId;
		userIdBytes = ByteUtil.intToBytes(userId);
		listVer = owner.lmVersion;
		listVerBytes = ByteUtil.intToBytes(listVer);
		// The item count is taken from the list size at the moment the body is built; items added
		// later are not sent.
		nList = owner.items.size();
		owner.itemCount = nList;
		nListBytes = ByteUtil.intToBytes(nList);

		content.append(commandBytes, 0, commandBytes.length);
		content.append(listTypeBytes, 0, listTypeBytes.length);
		content.append(userIdBytes, 0, userIdBytes.length);
		content.append(listVerBytes, 0, listVerBytes.length);
		content.append(nListBytes, 0, nListBytes.length);
		
		// Each record is a 1-byte op, 4-byte id, 4-byte weight, 4-byte file count, a 2-byte name
		// length, then the name bytes. For example, an op of 1 and the name "ab" give 15 bytes
		// plus the name's bytes.
		for(int i = 0; i < owner.itemCount; i++){
			
			nItem = ((SetLmItem) owner.items.get(i)).getOp();
			// Only one byte is written for the op.
			nItemBytes = ByteUtil.intToBytesN(nItem,1);
			content.append(nItemBytes, 0, nItemBytes.length);
			
			nItem = ((SetLmItem) owner.items.get(i)).getId();
			nItemBytes = ByteUtil.intToBytes(nItem);
			content.append(nItemBytes, 0, nItemBytes.length);
			
			nItem = ((SetLmItem) owner.items.get(i)).getWeight();
			nItemBytes = ByteUtil.intToBytes(nItem);
			content.append(nItemBytes, 0, nItemBytes.length);
			
			nItem = ((SetLmItem) owner.items.get(i)).getFileCount();
			nItemBytes = ByteUtil.intToBytes(nItem);
			content.append(nItemBytes, 0, nItemBytes.length);
			
			// The length field holds the char count saved in SetLmItem, not the byte length of the
			// encoded name.
			nameLength = ((SetLmItem) owner.items.get(i)).getNameLength();
			nameLengthBytes = ByteUtil.shortToBytes(nameLength);
			content.append(nameLengthBytes, 0, nameLengthBytes.length);
			
			nameContent = ((SetLmItem) owner.items.get(i)).getName();
			nameContentBytes = ByteUtil.stringToBytes(nameContent);
			content.append(nameContentBytes, 0, nameContentBytes.length);
		}
		
		// The checksum/XOR wrapping is applied to the whole body, header included, after every
		// record is appended.
		byte[] submit = CrcXorCodec.pack(content.toByteArray());
		entity = new ByteArrayEntity(submit);
		entity.setContentType("application/octet-stream");
		
		return entity;
	}
	@Override
	public String getMethod() {
		return "POST";
	}
	@Override
	public String getName() {
		return "CloudMusic";
	}
	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getFavoriteUrl();
	}
}
