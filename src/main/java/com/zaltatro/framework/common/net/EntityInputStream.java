/*
 * Wraps an HTTP entity so that reading its content gives the gzip-decompressed body.
 */
package com.zaltatro.framework.common.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * gzip压缩的响应实体，读取时解压
 */
class EntityInputStream extends HttpEntityWrapper {

	EntityInputStream(HttpEntity entity) {
		super(entity);
	}

	@Override
	public InputStream getContent() throws IOException {
		// Each call opens a new GZIPInputStream, which reads the gzip header at once and throws
		// IOException when it is missing.
		return new GZIPInputStream(wrappedEntity.getContent());
	}

	/**
	 * 解压后的长度未知
	 */
	@Override
	public long getContentLength() {
		return -1;
	}
}
