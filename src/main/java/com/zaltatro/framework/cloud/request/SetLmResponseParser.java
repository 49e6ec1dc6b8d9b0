/*
 * Turns the bytes the HTTP client returns into a SetLmResult. The client first calls handleBytes,
 * which stores the raw reply. SetLmTask.execute then calls handleResult, which decodes the stored
 * bytes into the result it is given. The reply is unpacked with CrcXorCodec, then read as a fixed
 * 22-byte header followed by a count of variable-length list entries. Every debug log line uses
 * the owning task's tag.
 */
package com.zaltatro.framework.cloud.request;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.ByteUtil;
import com.zaltatro.framework.common.utils.CrcXorCodec;
import com.zaltatro.framework.common.utils.LogUtil;

public class SetLmResponseParser implements ResponseListener{
	
	final SetLmTask owner;
	private byte[] response;
	
	@Override
	public void handleResult(Object o) {
		parseResponse((SetLmResult) o);
	}
	
	public SetLmResponseParser(SetLmTask owner) {
		this.owner = owner;
		this.response = null;
	}

	/**
	 * Returns at once and leaves the result unchanged when no bytes were stored, for example when
	 * the HTTP call failed.
	 */
	public void parseResponse(SetLmResult result) {
		
		byte[] rawData = response;
		
		if(null == rawData){
			return;
		}
		
		// Any exception, such as an out-of-range copy on a truncated reply, is printed and stops
		// parsing. Fields and items read before it stay set in the result.
		try{
			
			rawData = response;
			
			// The unpacked payload is sized ten bytes smaller than the raw reply; a reply shorter
			// than ten bytes throws here.
			byte[] origData = new byte[rawData.length - 10];
			CrcXorCodec.unpack(rawData, origData);
			
			short command = 0;
			
			byte[] commandBytes = new byte[2];
			System.arraycopy(origData, 0, commandBytes, 0, commandBytes.length);
			command = ByteUtil.bytesToShort(commandBytes);
			result.setCmd(command);
			LogUtil.logDebug(owner.tag,"cmd="+ command);
			
			// Only command 0x90 carries the rest of the payload; for any other value only cmd is
			// filled in.
			if(command != 0x90){
				return;
			}
			
			int uid = 0;
			byte[] uidBytes = new byte[4];
			System.arraycopy(origData, 2, uidBytes, 0, uidBytes.length);
			uid = ByteUtil.bytesToIntN(uidBytes);
			result.setUserId(uid);
			LogUtil.logDebug(owner.tag,"userid="+ uid);
			
			int baseListVer = 0;
			byte[] baseListVerBytes = new byte[4];
			System.arraycopy(origData, 6, baseListVerBytes, 0, baseListVerBytes.length);
			baseListVer = ByteUtil.bytesToIntN(baseListVerBytes);
			result.setBaseVersion(baseListVer);
			LogUtil.logDebug(owner.tag,"baselmver="+ baseListVer);
			
			int listVer = 0;
			byte[] listVerBytes = new byte[4];
			System.arraycopy(origData, 10, listVerBytes, 0, listVerBytes.length);
			listVer = ByteUtil.bytesToIntN(listVerBytes);
			result.setLmVersion(listVer);
			LogUtil.logDebug(owner.tag,"lmversion="+ listVer);
			
			int nList = 0;
			byte[] nListBytes = new byte[4];
			System.arraycopy(origData, 14, nListBytes, 0, nListBytes.length);
			nList = ByteUtil.bytesToIntN(nListBytes);
			result.setLmCount(nList);
			LogUtil.logDebug(owner.tag,"lmcount="+ nList);
			
			int nItems = 0;
			byte[] nItemsBytes = new byte[4];
			System.arraycopy(origData, 18, nItemsBytes, 0, nItemsBytes.length);
			nItems = ByteUtil.bytesToIntN(nItemsBytes);
			result.setCount(nItems);
			LogUtil.logDebug(owner.tag,"count="+ nItems);
			
			// Entries start right after the header: cmd 2, uid 4, base version 4, lm version 4,
			// list count 4 and item count 4 add up to 22. Each entry then takes 1+4+4+4+4+4+2 = 23
			// fixed bytes plus its name. For example, a 3-char name gives 23 + 6 = 29 bytes, so
			// the next entry starts at 51.
			int nPos = 22;
			for(int i = 0; i < nItems; i++){
				
				int listop = 0;
				byte[] listopBytes = new byte[1];
				System.arraycopy(origData, nPos, listopBytes, 0, listopBytes.length);
				listop = ByteUtil.bytesToIntN(listopBytes);
				nPos += listopBytes.length;
				LogUtil.logDebug(owner.tag,"listop="+ listop);
				
				int listId = 0;
				byte[] listIdBytes = new byte[4];
				System.arraycopy(origData, nPos, listIdBytes, 0, listIdBytes.length);
				listId = ByteUtil.bytesToIntN(listIdBytes);
				nPos += listIdBytes.length;
				LogUtil.logDebug(owner.tag,"listid="+ listId);
				
				int listfmver = 0;
				byte[] listfmverBytes = new byte[4];
				System.arraycopy(origData, nPos, listfmverBytes, 0, listfmverBytes.length);
				listfmver = ByteUtil.bytesToIntN(listfmverBytes);
				nPos += listfmverBytes.length;
				LogUtil.logDebug(owner.tag,"listfmversion="+ listfmver);
				
				int listorder = 0;
				byte[] listorderBytes = new byte[4];
				System.arraycopy(origData, nPos, listorderBytes, 0, listorderBytes.length);
				listorder = ByteUtil.bytesToIntN(listorderBytes);
				nPos += listorderBytes.length;
				LogUtil.logDebug(owner.tag,"listorderweight="+ listorder);
				
				int filenum = 0;
				byte[] filenumBytes = new byte[4];
				System.arraycopy(origData, nPos, filenumBytes, 0, filenumBytes.length);
				filenum = ByteUtil.bytesToIntN(filenumBytes);
				nPos += filenumBytes.length;
				LogUtil.logDebug(owner.tag,"listfilecount="+ filenum);
				
				int fileType = 0;
				byte[] fileTypeBytes = new byte[4];
				System.arraycopy(origData, nPos, fileTypeBytes, 0, fileTypeBytes.length);
				fileType = ByteUtil.bytesToIntN(fileTypeBytes);
				nPos += fileTypeBytes.length;
				LogUtil.logDebug(owner.tag,"listfileTypeint="+ fileType);
				
				int nameLen = 0;
				byte[] nameLenBytes = new byte[2];
				System.arraycopy(origData, nPos, nameLenBytes, 0, nameLenBytes.length);
				// The name length is a count of characters, not bytes.
				nameLen = ByteUtil.bytesToIntN(nameLenBytes);		
				nPos += nameLenBytes.length;
				LogUtil.logDebug(owner.tag,"listnamelen="+ nameLen);
				
				// Two bytes are read per character, so nameLen 5 takes 10 bytes.
				byte[] nameBytes = new byte[nameLen*2];
				System.arraycopy(origData, nPos, nameBytes, 0, nameBytes.length);			
				String listString = ByteUtil.bytesToString(nameBytes);		
				LogUtil.logDebug(owner.tag, listString);
				nPos += nameBytes.length;
				
				// Entries are appended in the order they appear in the payload.
				result.addItem(listop, listId, listfmver, listorder, filenum, listString, fileType);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void handleBytes(byte[] result) {
		// Null or empty replies are ignored, so bytes stored earlier are kept.
		if(result != null && result.length > 0) {
			response = result;
		}
	}
}
