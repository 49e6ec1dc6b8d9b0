/*
 * Posts a URL-encoded UTF-8 form that describes one ErrorInfo to the upload-bug URL with cmd=502.
 * It implements Request directly rather than extending StatisticsSender. getEntity collects user
 * and device fields from PlaybackManager and CommonUtils, then adds six crash fields that each
 * carry the index 1, and then an optional rom field. The command travels in the URL, so
 * getQueryString returns an empty string.
 */
package com.zaltatro.framework.statistics.tasks;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlaybackManager;
import com.zaltatro.android.common.entity.ErrorInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.Request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class CrashUploadTask implements Request {
	private ErrorInfo info;

	public CrashUploadTask(ErrorInfo info) {
		this.info = info;
	}

	@Override
	public String getUrl() {
		// Example: if the configured URL is U, the result is U?cmd=502. A URL that already carries
		// a query string would get a second question mark.
		return new StringBuilder().append(ServerConfig.getInstance().getUploadBugUrl()).append("?cmd=502").toString();
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public String getName() {
		return "Statistics";
	}

	@Override
	public HttpEntity getEntity() {
		try {
			final List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			// The value under the imei key comes from PlaybackManager.getUserDirectory, and the
			// version value comes from getUserSettingInt.
			postParams.add(new BasicNameValuePair("imei", PlaybackManager.getUserDirectory()));
			// count is fixed at 1, which matches the single set of index-1 crash fields below.
			postParams.add(new BasicNameValuePair("count", String.valueOf(1)));
			postParams.add(new BasicNameValuePair("version", String.valueOf(PlaybackManager.getUserSettingInt())));
			postParams.add(new BasicNameValuePair("device", CommonUtils.getDeviceModel()));
			postParams.add(new BasicNameValuePair("plat", "0"));

			postParams.add(new BasicNameValuePair("sdk", String.valueOf(CommonUtils.getAndroidVersion())));
			
			String networkType = CommonUtils.getNetworkType(KugouApplication.getAppContext());
			postParams.add(new BasicNameValuePair("networktype", networkType));
				// The index 1 produces the keys crashclass1, content1, value1_1, value2_1,
				// value3_1 and createtime1.
				int i = 1;
				postParams.add(new BasicNameValuePair(new StringBuilder().append("crashclass").append(i).toString(), info.getClassName()));
				postParams.add(new BasicNameValuePair(new StringBuilder().append("content").append(i).toString(), info.getExceptionInfo()));
				postParams.add(new BasicNameValuePair(new StringBuilder().append("value1_").append(i).toString(), info.getStackTrace()));
				postParams.add(new BasicNameValuePair(new StringBuilder().append("value2_").append(i).toString(), info.getDeviceInfo()));
				postParams.add(new BasicNameValuePair(new StringBuilder().append("value3_").append(i).toString(), info.getExtra()));
				postParams.add(new BasicNameValuePair(new StringBuilder().append("createtime").append(i).toString(), info.getTime()));
			//rom 信息
			try {
				String rom = CommonUtils.getRom();
				postParams.add(new BasicNameValuePair("rom",rom));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Java requires every platform to support UTF-8, so the outer catch, and with it the
			// null return, is reached only if that encoding lookup fails.
			return new UrlEncodedFormEntity(postParams, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}

	@Override
	public String getQueryString() {
		return "";
	}
	
}
