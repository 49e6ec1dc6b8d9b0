/*
 * Gives the hash query its HTTP shape: a POST whose body is the owner's prebuilt JSON as UTF-8
 * bytes, sent to the hash-info URL from ServerConfig for both the primary and the backup address.
 */
package com.zaltatro.framework.download.query;

import com.zaltatro.framework.common.protocol.ToggleUrlRequest;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

public class NameQueryRequest extends ToggleUrlRequest {
	final HashQuery owner;

	public NameQueryRequest(HashQuery owner) {
		super();
		this.owner = owner;
	}

	@Override
	public HttpEntity getEntity() {
		ByteArrayEntity bae = null;
		try {
			bae = new ByteArrayEntity(owner.requestJson.getBytes("utf-8"));
			bae.setContentType("application/octet-stream");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch, which returns
			// null, is not expected to run.
			e.printStackTrace();
		}

		return bae;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public String getName() {
		return "NetMusic";
	}

	@Override
	protected String getPrimaryUrl() {
		return com.zaltatro.android.app.config.ServerConfig.getInstance().getHashInfoUrl();
	}

	@Override
	protected String getBackupUrl() {
		return com.zaltatro.android.app.config.ServerConfig.getInstance().getHashInfoUrl();
	}
}
