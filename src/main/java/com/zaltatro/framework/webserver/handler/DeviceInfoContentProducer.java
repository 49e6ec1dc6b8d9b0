/*
 * Writes a prepared JSON object as UTF-8 text into the response body when the entity is sent.
 */
package com.zaltatro.framework.webserver.handler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.entity.ContentProducer;
import org.json.JSONObject;

class DeviceInfoContentProducer implements ContentProducer {
	private final JSONObject json;
	final DeviceInfoHandler deviceInfoHandler;

	DeviceInfoContentProducer(DeviceInfoHandler deviceInfoHandler_, JSONObject json) {
		this.deviceInfoHandler = deviceInfoHandler_;
		this.json = json;
	}

	public void writeTo(OutputStream outstream) throws IOException {
		// The writer is flushed but not closed, so the underlying stream is left for the caller to
		// finish.
		OutputStreamWriter writer = new OutputStreamWriter(outstream, "UTF-8");
		writer.write(json.toString());
		writer.flush();
	}
}
