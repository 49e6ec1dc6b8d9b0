/*
 * Fetches a playlist's items by id through PlayListImageRequest, with PlayListImageProtocol
 * parsing the response, and returns the parsed items. The primary address is tried first with
 * client retry enabled. Any exception switches to the backup address once, and a second exception
 * returns null. No statistics are recorded here.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;

import java.util.ArrayList;
import java.util.Hashtable;

public class ZoneListProtocol {

	
	public ArrayList fetchList(String playlistid) {
		PlayListImageRequest request = new PlayListImageRequest(this);
		request.setParams(buildParams(playlistid));
		ResponseListener responseHandler = new PlayListImageProtocol(this);
		PlayListImageResult results = null;
		results = new PlayListImageResult(this);
		
		ArrayList list = null;
		try {
			request.setUsePrimary(true);

			KugouHttpClient client = KugouHttpClient.create();
			client.setRetryOnFailure(true);
			
			client.execute(request, responseHandler);
			responseHandler.handleResult(results);
			list = results.items;
		} catch (Exception e) {
			e.printStackTrace();
		
			try {
				request.setUsePrimary(false);

				KugouHttpClient client = KugouHttpClient.create();
				
				client.execute(request, responseHandler);
				responseHandler.handleResult(results);
				list = results.items;
			} catch (Exception ee) {
				ee.printStackTrace();
				list = null;
			}
		}
		return list;
	}

	
	private Hashtable buildParams(String playlistid) {
		// Both the uid parameter and the first part of the key come from
		// PlayerBridge.getListSize(), converted to a string.
		String uid = String.valueOf(PlayerBridge.getListSize());
		Encryptor encryptor = new Encryptor();
		// Built like the key in ZoneCommentProtocol.buildParams, but the request sends no page,
		// page size or source.
		String keyStr = encryptor.encrypt((new StringBuilder())
				.append(uid)
				.append(playlistid)
				.append(ProtocolConstants.pid)
				.append(CommonUtils.getVersionName(KugouApplication.getAppContext()))
				.append(CommonUtils.getDeviceId(KugouApplication.getAppContext())).append("kgyzone")
				.toString(), "UTF-8");
		
		Hashtable params = new Hashtable();
		params.put("uid", uid);
		params.put("rid", playlistid);
		params.put("pid", ProtocolConstants.pid);
		params.put("ver", CommonUtils.getVersionName(KugouApplication.getAppContext()));
		params.put("mid", CommonUtils.getDeviceId(KugouApplication.getAppContext()));
		params.put("key", keyStr);
		return params;
	}

	
	
}
