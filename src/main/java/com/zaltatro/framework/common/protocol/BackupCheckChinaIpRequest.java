/*
 * GET request with no body, sent to the backup IP-check address from ServerConfig; the name
 * "BackupCheckChinaIP" tells its reply apart from the primary check's.
 */
package com.zaltatro.framework.common.protocol;

import com.zaltatro.android.app.config.ServerConfig;

import org.apache.http.HttpEntity;

public class BackupCheckChinaIpRequest extends ParamRequest {

	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getCheckIpBackupUrl();
	}

	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {

		return "BackupCheckChinaIP";
	}

	

}
