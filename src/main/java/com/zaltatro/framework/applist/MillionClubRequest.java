/*
 * Builds a GET request that carries one "para" parameter. Its URL comes from ServerConfig and
 * falls back to a bundled string resource when the configured value is empty.
 */
package com.zaltatro.framework.applist;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.common.protocol.ParamRequest;
import com.zaltatro.tv.android.R;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

public class MillionClubRequest extends ParamRequest {
	private Context context;
	
	public MillionClubRequest(String para, Context context) {
		// params is inherited from ParamRequest; the only entry is "para".
		params = new Hashtable<String, Object>();
		params.put("para", para);
		this.context = context;
	}

	@Override
	public HttpEntity getEntity() {
		// The request is sent as a GET, so it has no entity body.
		return null;
	}

	@Override
	public String getUrl() {
		String url = ServerConfig.getInstance().getBillionClub360();
		// TextUtils.isEmpty treats both null and "" as missing, and either case reads the resource
		// through context, which must then be non-null.
		if (TextUtils.isEmpty(url)) {
			url = context.getString(R.string.millionclub360url);
		}
		return url;
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {
		return "App";
	}

}
