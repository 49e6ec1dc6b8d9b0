/*
 * Builds the recommendation request as a POST with a form body: a command code, a user id, the
 * file name, paging values and a signing key. The key is computed once, in the constructor, from
 * those same values. The fields have no setters, so the key always matches the values sent in the
 * body.
 */
package com.zaltatro.framework.netmusic.search;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.app.startup.PlayerBridge;
import com.zaltatro.framework.common.protocol.ToggleUrlRequest;
import com.zaltatro.framework.common.utils.Encryptor;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class GuessFavouriteRequest extends ToggleUrlRequest {

	final GuessFavouriteProtocol owner;
	
	private String fileName = null;

	private int page = 1;

	private int pageSize = 20;

	private String key = null;

	private int userId = 0;

	public GuessFavouriteRequest(GuessFavouriteProtocol owner, String fileName,
			int page, int pageSize) {
		this.owner = owner;
		this.fileName = fileName;
		this.page = page;
		this.pageSize = pageSize;

		
		// The same value is both mixed into the key and sent as uid.
		userId = PlayerBridge.getListSize();
		// The parts are joined with no separators. File name abc, uid 3, page 1 and page size 20
		// give abc3120 followed by the fixed suffix.
		String keyTemp = fileName + userId + page + pageSize + "mobileservice";
		Encryptor encryptor = new Encryptor();
		key = encryptor.encrypt(keyTemp, "UTF-8");
	}

	@Override
	protected String getPrimaryUrl() {
		return ServerConfig.getInstance().getGuessFavouriteUrl();
	}

	@Override
	protected String getBackupUrl() {
		return ServerConfig.getInstance().getGuessFavouriteSrcUrl();
	}
	@Override
	public String getName() {
		return "NetMusic";
	}

	@Override
	public HttpEntity getEntity() {
		List parameters = new ArrayList(5);
		parameters.add(new BasicNameValuePair("cmd", "306"));
		parameters.add(new BasicNameValuePair("uid", String.valueOf(userId)));
		// String.valueOf turns a null file name into the text "null" instead of throwing.
		parameters.add(new BasicNameValuePair("filename", String.valueOf(fileName)));
		parameters.add(new BasicNameValuePair("page", String.valueOf(page)));
		parameters.add(new BasicNameValuePair("pagesize", String.valueOf(pageSize)));
		parameters.add(new BasicNameValuePair("key", key));

		// Every Java platform supports UTF-8, so the empty catch is not expected to run.
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(parameters, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return entity;
	}

	@Override
	public String getMethod() {
		return "POST";
	}


}
