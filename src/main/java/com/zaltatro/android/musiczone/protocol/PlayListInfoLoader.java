/*
 * Fetches one playlist's song entries synchronously and reports the outcome to statistics.
 * fetchList builds signed parameters and runs the request against the primary address with
 * retries. If that throws, it tries the backup address once, and PlayListInfoProtocol fills a
 * PlayListInfoResult. A statistics record is uploaded on every path.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.android.common.entity.PlayRecordInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.statistics.StatisticsHelper;
import com.zaltatro.framework.statistics.upload.StatisticsUploadTask;

import java.util.ArrayList;
import java.util.Hashtable;

public class PlayListInfoLoader
{
    // 开始读取
    public ArrayList fetchList(String listId, int pageIndex)
    {
	// 请求
	PlayListInfoRequest request = new PlayListInfoRequest(this);

	// 设置参数
	Hashtable params = buildParams(listId, pageIndex);
	request.setParams(params);

	// 协议
	PlayListInfoProtocol rankListProtocol = new PlayListInfoProtocol(this);

	// 结果
	PlayListInfoResult result = new PlayListInfoResult(this);

	PlayRecordInfo rInfo = new PlayRecordInfo();
	rInfo.setActionType(54);

	try
	{

	    // 联网
	    request.setUsePrimary(true);
	    KugouHttpClient client = KugouHttpClient.create();
	    client.setRetryOnFailure(true);
	    client.execute(request, rankListProtocol);
	    rankListProtocol.handleResult(result);
	    // The record gets 1 only when the parsed status is "1"; a different status or two failed
	    // attempts both record 0.
	    if ("1".equals(result.status))
	    {
		rInfo.setResult(1);
		StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(), rInfo));
	    }
	    else
	    {
		rInfo.setResult(0);
		StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(), rInfo));
	    }

	}
	catch (Exception e)
	{
	    try
	    {
		// The same request, protocol and result objects are reused for the backup attempt.
		request.setUsePrimary(false);
		KugouHttpClient client = KugouHttpClient.create();
		client.execute(request, rankListProtocol);
		rankListProtocol.handleResult(result);
		if ("1".equals(result.status))
		{
		    rInfo.setResult(1);
		    StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(), rInfo));
		}
		else
		{
		    rInfo.setResult(0);
		    StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(), rInfo));
		}
	    }
	    catch (Exception e1)
	    {
		rInfo.setResult(0);
		StatisticsHelper.start(new StatisticsUploadTask(KugouApplication.getAppContext(), rInfo));
	    }

	}

	// items is only created inside a parse that saw status "1", so this returns null after a
	// failed status or two failed attempts.
	return result.items;
    }

    // url参数
    private Hashtable buildParams(String listId, int pageIndex)
    {
	// A zero page index is replaced by PlayerBridge.getListSize() before it is sent as uid and
	// mixed into the key.
	if (pageIndex == 0)
	    pageIndex = PlayerBridge.getListSize();
	// The key text joins uid, listId, pid, version code, device id and the fixed suffix in that
	// order; for example, uid 5 and listId "12" start it with "512".
	String key = new Encryptor().encrypt(String.valueOf(pageIndex) + listId + ProtocolConstants.pid
		+ CommonUtils.getVersionCode(KugouApplication.getAppContext())
		+ CommonUtils.getDeviceId(KugouApplication.getAppContext()) + "kgyzone", "UTF-8");
	Hashtable<String, Object> params = new Hashtable();

	params.put("uid", pageIndex);
	params.put("rid", listId);

	params.put("pid", ProtocolConstants.pid);
	params.put("ver", CommonUtils.getVersionCode(KugouApplication.getAppContext()));
	params.put("mid", CommonUtils.getDeviceId(KugouApplication.getAppContext()));
	params.put("key", key);
	return params;
    }
}
