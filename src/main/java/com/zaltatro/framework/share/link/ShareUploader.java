/*
 * Two blocking upload calls, one for a file hash and one for a URL; each sends a GET through
 * ShareHttpRequest and returns the data field of the reply. Both follow the same steps: reject
 * empty input, fill a Hashtable of parameters, run the request with a ShareResultParser, then
 * parse into a ShareResult. Any exception along the way is printed and the method returns null, so
 * callers get null both for empty input and for failure.
 */
package com.zaltatro.framework.share.link;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.common.utils.UrlCodec;

import java.util.Hashtable;

/**
 * 向分享接口提交歌曲或链接参数，返回服务端返回的data字段
 * 
 */
public class ShareUploader {

	/**
	 * shareId is sent under the timelen parameter, and md5 is Encryptor's result for the hash
	 * followed by the fixed suffix, the reverse order of ShareLinkQuery.
	 */
	public String uploadShareFile(String fileName, String hash, long shareId) {
		String shareUrl = null;
		try {
			// A null or empty hash returns null without any request.
			if (hash == null || hash.equals("")) {
				return shareUrl;
			}
			ShareResultParser resultParser = new ShareResultParser();
			ShareResult result = new ShareResult();
			ShareHttpRequest request = new ShareHttpRequest();
			Hashtable<String, Object> params = new Hashtable<String, Object>();
			params.put("cmid", 1);
			params.put("md5",
					new Encryptor().encrypt(hash + "YOUR_SHARE_SALT"));
			// A null fileName makes Hashtable.put throw, and the catch below turns that into a
			// null result.
			params.put("filename", fileName);
			params.put("hash", hash);
			params.put("timelen", shareId);
			params.put("pid", "android");
			request.setParams(params);
			KugouHttpClient httpClient = KugouHttpClient.create();
			httpClient.execute(request, resultParser);
			resultParser.parseResponse(result);
			shareUrl = result.data;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return shareUrl;
	}

	public String uploadShareUrl(String url) {
		String shareUrl = null;
		try {
			if (url == null || url.equals("")) {
				return shareUrl;
			}
			ShareResultParser resultParser = new ShareResultParser();
			ShareResult result = new ShareResult();
			ShareHttpRequest request = new ShareHttpRequest();
			Hashtable<String, Object> params = new Hashtable<String, Object>();
			// Unlike uploadShareFile, no hash or pid is sent; cmid 5 matches the value
			// ShareLinkQuery uses.
			params.put("cmid", 5);
			Encryptor encryptor = new Encryptor();
			// md5 is computed in two rounds: the URL's bytes are encrypted first, the fixed prefix
			// is put in front of that output, and the whole string is encrypted again.
			params.put("md5",
					encryptor.encrypt(
							"YOUR_SHARE_SALT"
									+ encryptor.encrypt(url.getBytes())));
			// All spaces are removed before encoding, so the url sent can differ from the input
			// that md5 was computed from.
			params.put("url", UrlCodec.urlEncode(url.replaceAll(" ", "")));
			request.setParams(params);
			KugouHttpClient httpClient = KugouHttpClient.create();
			httpClient.execute(request, resultParser);
			resultParser.parseResponse(result);
			shareUrl = result.data;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return shareUrl;
	}
}
