/*
 * Loads recommended tags as a HashMap from type name to tag list. fetchTags signs the parameters
 * and tries the primary address with retries, then the backup once. RecomTagsProtocol fills the
 * map.
 */
package com.zaltatro.android.musiczone.protocol;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;

import java.util.HashMap;
import java.util.Hashtable;

public class RecomTagsLoader
{
    // 开始读取
    public HashMap fetchTags()
    {
	// 请求
	RecomTagsRequest request = new RecomTagsRequest(this);

	// 设置参数
	Hashtable params = buildParams();
	request.setParams(params);

	// 协议
	RecomTagsProtocol protocol = new RecomTagsProtocol(this);

	// 结果
	HashMap result = new HashMap();

	try
	{
	    // 联网
	    request.setUsePrimary(true);
	    KugouHttpClient client = KugouHttpClient.create();
	    client.setRetryOnFailure(true);
	    client.execute(request, protocol);
	    protocol.handleResult(result);
	}
	catch (Exception e)
	{
	    try
	    {
		// 备用地址
		request.setUsePrimary(false);
		KugouHttpClient client = KugouHttpClient.create();
		client.execute(request, protocol);
		protocol.handleResult(result);
	    }
	    catch (Exception e1)
	    {
		// 备用地址也失败
	    }
	}

	return result;
    }

    // url参数
    private Hashtable buildParams()
    {
	// 生成密文
	String key = new Encryptor().encrypt(ProtocolConstants.pid
		+ CommonUtils.getVersionCode(KugouApplication.getAppContext())
		+ CommonUtils.getDeviceId(KugouApplication.getAppContext()) + "kgyzone", "UTF-8");

	// 设置参数
	Hashtable<String, Object> params = new Hashtable();
	params.put("pid", ProtocolConstants.pid);
	params.put("ver", CommonUtils.getVersionCode(KugouApplication.getAppContext()));
	params.put("mid", CommonUtils.getDeviceId(KugouApplication.getAppContext()));
	params.put("key", key);

	return params;
    }
}
