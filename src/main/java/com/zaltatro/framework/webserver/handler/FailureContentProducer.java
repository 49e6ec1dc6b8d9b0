/*
 * Writes the fixed word "failed" as UTF-8 into the response body; UploadHandler uses it when an
 * upload cannot be read or stored. The handler reference is kept but not used when writing.
 */
package com.zaltatro.framework.webserver.handler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.entity.ContentProducer;

class FailureContentProducer implements ContentProducer {
	final UploadHandler handler;

	FailureContentProducer(UploadHandler uploadHandler) {
		handler = uploadHandler;
	}

	public void writeTo(OutputStream outstream) throws IOException {
		OutputStreamWriter writer = new OutputStreamWriter(outstream, "UTF-8");
		writer.write("failed");
		writer.flush();
	}
}
