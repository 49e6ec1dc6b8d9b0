/*
 * Sends a URL and a hash to the share endpoint in one blocking GET and returns a ShareLinkResult
 * whose errorCode reports the outcome. The parameters are put into a Hashtable, and the request is
 * run with a ShareQueryParser as its listener. The parser is then asked to fill the result from
 * the body it captured.
 */
package com.zaltatro.framework.share.link;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.utils.Encryptor;

import java.net.URLEncoder;
import java.util.Hashtable;

/**
 * 提交分享链接和hash，返回服务端生成的结果
 * 
 */
public class ShareLinkQuery {
	public ShareLinkResult requestShareLink(String url, String hash) {
		ShareQueryParser resultParser = new ShareQueryParser();
		ShareLinkResult result = new ShareLinkResult();
		ShareQueryRequest request = new ShareQueryRequest();
		Hashtable<String, Object> params = new Hashtable<String, Object>();
		// md5 is Encryptor's output for the fixed prefix followed by hash. A null url or hash
		// throws here, before the try block, because URLEncoder and Hashtable do not accept null.
		params.put("cmid", 5);
		Encryptor encryptor = new Encryptor();
		params.put("md5", encryptor.encrypt("YOUR_SHARE_SALT" + hash));
		params.put("url", URLEncoder.encode(url));
		params.put("hash", hash);
		params.put("pid", "android");
		request.setParams(params);
		try {
			KugouHttpClient httpClient = KugouHttpClient.create();
			httpClient.execute(request, resultParser);
		} catch (Exception ex) {
			// A failed request sets errorCode 1; parseResult still runs next, and if no body was
			// captured it leaves the code at 1.
			result.errorCode = 1;
		}
		resultParser.parseResult(result);
		return result;
	}
}
