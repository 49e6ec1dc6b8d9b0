/*
 * GET request with no body for the update check; its primary and backup URLs come from
 * ServerConfig.
 */
package com.zaltatro.android.app.about;

import java.util.Hashtable;
import java.util.Set;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import org.apache.http.HttpEntity;

public class UpdateRequest extends ToggleUrlRequest {

	public UpdateRequest(Hashtable<String, Object> params) {
		setParams(params);
	}

	@Override
	public String getQueryString() {
		// Builds "?key=value&..." in the Hashtable's iteration order, appending values in their
		// string form with no encoding, then removes the trailing '&'. Example: {cmd=500, plat=0}
		// gives "?cmd=500&plat=0" or the reverse order, and an empty map leaves only "?", which
		// deleteCharAt removes to give "".
		if (params == null || params.size() < 0)
			return "";
		StringBuilder builder = new StringBuilder();
		builder.append("?");
		Set<String> set = params.keySet();
		for (String key : set) {
			builder.append(key).append("=").append(params.get(key)).append("&");
		}
		builder.deleteCharAt(builder.length() - 1);
		return builder.toString();
	}

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {
		return "Update";
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getUpdateUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getUpdateSrcUrl();
	}

}
