/*
 * Serves the web page files bundled in the app's assets under the wifiServer folder. It picks a
 * content type from the file extension and attaches an AssetContentProducer, which streams the
 * asset when the response is written.
 */
package com.zaltatro.framework.webserver.handler;

import android.content.Context;

import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.netutil.NetUtils;

import java.util.Properties;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class StaticFileHandler implements HttpRequestHandler {
	Context context;
	public StaticFileHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext context) {
		    String target = NetUtils.decodeUrlWithParams(request.getRequestLine().getUri(), new Properties());
			LogUtil.logDebug("webHtml",request.getRequestLine().getMethod() + " '"
					+ target + "' "); 
			// A null result from decoding leaves the response without a body.
			if (target == null) {
				return;
			}

			// Only .css and .js are recognised; every other path, including images, is labelled
			// text/html.
			String contentType = "";
			if (target.endsWith(".css")) {
				contentType = "text/css";
			} else if (target.endsWith(".js")) {
				contentType = "text/javascript";
			} else {
				contentType = "text/html";
			}
			try {
				// The root path maps to the index page: "/" becomes wifiServer/index.html, and
				// "/app.js" becomes wifiServer/app.js.
				StringBuilder sb = new StringBuilder("wifiServer");
				if (target.equals("/")) {
					sb.append("/index.html");
				} else {
					sb.append(target);
				}
				EntityTemplate body = new EntityTemplate(
						new AssetContentProducer(this,sb.toString()));
				body.setContentType(contentType);
				response.setEntity(body);

			} catch (Exception e) {
				e.printStackTrace();
			}
	}

}
