/*
 * Streams one file from the app's assets into an HTTP response body when the entity is written
 * out.
 */
package com.zaltatro.framework.webserver.handler;

import com.zaltatro.framework.netutil.NetUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.ContentProducer;

class AssetContentProducer implements ContentProducer {
	private final String assetPath;
	final StaticFileHandler  handler;
	AssetContentProducer(StaticFileHandler staticFileHandler,
			String _fullPath) {
		this.handler=staticFileHandler;
		 assetPath = _fullPath;
	}

	@Override
	public void writeTo(OutputStream ouputStream) throws IOException {
		// The asset is opened before the try, so a missing asset throws IOException out of
		// writeTo, while exceptions during copying are caught and end the copy.
		InputStream is = handler.context.getAssets().open(assetPath);
		try {
			// Copies in 1 KB chunks; read returns -1 at the end of the stream.
			byte[] buf = new byte[1024];

			int bytesread;
			while ((bytesread = is.read(buf)) != -1) {
				ouputStream.write(buf, 0, bytesread);
			}
			ouputStream.flush();
		} catch (Exception e) {
			// errors while copying are ignored
		} finally {
			NetUtils.closeQuietly(is);
		}
	}

}
