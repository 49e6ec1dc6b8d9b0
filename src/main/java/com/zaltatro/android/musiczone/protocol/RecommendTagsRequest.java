/*
 * Describes a GET to the recommend-tags address from ServerConfig, with a query string it builds
 * itself.
 */
package com.zaltatro.android.musiczone.protocol;

import android.content.Context;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import org.apache.http.HttpEntity;

public class RecommendTagsRequest extends ToggleUrlRequest
{
    @Override
    public String getQueryString()
    {
	Context context = KugouApplication.getAppContext();
	StringBuilder params = new StringBuilder();

	// The query has the form "?pid=1&ver=<code>&mid=<device id>&key=<encrypted>", with pid fixed
	// to "1" here.
	params.append("?");
	params.append("pid").append("=").append("1").append("&");
	params.append("ver").append("=").append(String.valueOf(CommonUtils.getVersionCode(context))).append("&");
	params.append("mid").append("=").append(CommonUtils.getDeviceId(context)).append("&");

	Encryptor encryptor = new Encryptor();
	// The key text is "1", the version code, the device id and the fixed suffix; for example,
	// version code 100 gives text starting "1100". Version code and device id are each read twice,
	// once for the visible value and once for the key.
	String mText = String.valueOf("1") + String.valueOf(CommonUtils.getVersionCode(context)) + CommonUtils.getDeviceId(context) + "kgyzone";
	params.append("key").append("=").append(encryptor.encrypt(mText, "UTF-8"));

	return params.toString();
    }

    @Override
    public HttpEntity getEntity()
    {
	return null;
    }

    @Override
    public String getName()
    {
	return "User";
    }

    @Override
    public String getMethod()
    {
	return "GET";
    }

    @Override
    protected String getPrimaryUrl()
    {
	return ServerConfig.getInstance().getUserInfoRecommendTagsUrl();
    }

    @Override
    protected String getBackupUrl()
    {
	// Both addresses come from one getter, so a backup attempt reuses the primary URL.
	return ServerConfig.getInstance().getUserInfoRecommendTagsUrl();
    }
}
