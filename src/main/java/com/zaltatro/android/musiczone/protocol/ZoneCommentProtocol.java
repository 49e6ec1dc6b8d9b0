/*
 * Fetches one page of user entries for a playlist and records the outcome in statistics. fetchPage
 * builds signed query parameters, runs a GET through ZoneRequest with UserListResponseHandler
 * filling a ZoneResult, and reports success or failure through a PlayRecordInfo. A failed primary
 * attempt is retried once with the backup address; if that also throws, null is returned.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

import java.util.Hashtable;

public class ZoneCommentProtocol {

	
	public ZoneResult fetchPage(int uid, int playlistid, int page, int pagesize, int source) {
		ZoneRequest request = new ZoneRequest(this);
		request.setParams(buildParams(playlistid, page, pagesize,uid,source));

		ResponseListener responseHandler = new UserListResponseHandler(this);
		ZoneResult results = null;
		results = new ZoneResult(this);

		//客户端功能性能指标
		PlayRecordInfo record = new PlayRecordInfo();
		record.setModuleId(55);

		try
		{
			try
			{
				request.setUsePrimary(true);
				KugouHttpClient client = KugouHttpClient.create();
    			// Client retry is enabled for the primary attempt only; the backup attempt below
    			// leaves it unset.
    			client.setRetryOnFailure(true);
    			client.execute(request, responseHandler);
				responseHandler.handleResult(results);
				// Success is recorded only for status "1"; a parsed error status still returns the
				// result, with status and message set.
				if("1".equals(results.status)){
					record.setSuccess(1);
					StatisticsHelper.start(new StatisticsUploadTask(KugouApplication
							.getAppContext(), record));
				}else{
					record.setSuccess(0);
					StatisticsHelper.start(new StatisticsUploadTask(KugouApplication
							.getAppContext(), record));
				}
			} catch (Exception ee) {
				request.setUsePrimary(false);

				KugouHttpClient client = KugouHttpClient.create();
				client.execute(request, responseHandler);
				responseHandler.handleResult(results);
				if("1".equals(results.status)){
					record.setSuccess(1);
					StatisticsHelper.start(new StatisticsUploadTask(KugouApplication
							.getAppContext(), record));
				}else{
					record.setSuccess(0);
					StatisticsHelper.start(new StatisticsUploadTask(KugouApplication
							.getAppContext(), record));
				}
			}
		} catch (Exception e) {
			record.setSuccess(0);
			StatisticsHelper.start(new StatisticsUploadTask(KugouApplication
					.getAppContext(), record));
			results = null;
		}
		return results;
	}

	
	/**
	 * The key encrypts uid, playlist id, pid, app version, device id and a fixed suffix,
	 * concatenated in that order; changing the order or any part changes the key.
	 */
	private Hashtable buildParams(int playlistid, int page, int pagesize,int uid, int source) {
		Encryptor encryptor = new Encryptor();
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
		// A source of 0 is sent as 1, so fetchPage with source 0 or 1 builds the same request.
		if(source == 0){
			source =1;
		}
		params.put("source", source);
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("pid", ProtocolConstants.pid);
		params.put("ver", CommonUtils.getVersionName(KugouApplication.getAppContext()));
		params.put("mid", CommonUtils.getDeviceId(KugouApplication.getAppContext()));
		params.put("key", keyStr);
		return params;
	}

	
	
}
