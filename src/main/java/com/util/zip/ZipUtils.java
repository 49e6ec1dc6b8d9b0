/*
 * Compresses and decompresses whole byte arrays in memory with java.util.zip, each call pumping
 * data through a 1024-byte buffer into an output stream sized to the input length; the two methods
 * share no state.
 */
package com.util.zip;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * zlib压缩和解压
 */
public class ZipUtils {

	/**
	 * @param level 压缩级别，-1为默认级别
	 */
	public static byte[] compress(byte[] data, int level) {
		Deflater deflater = new Deflater(level);
		deflater.setInput(data);
		// finish marks the input as complete, so deflate drains it all and finished eventually
		// becomes true.
		deflater.finish();
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
		byte[] buffer = new byte[1024];
		while (!deflater.finished()) {
			int count = deflater.deflate(buffer);
			out.write(buffer, 0, count);
		}
		deflater.end();
		return out.toByteArray();
	}

	/**
	 * 数据不是zlib格式时返回已解出的部分
	 */
	public static byte[] decompress(byte[] data) {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
		byte[] buffer = new byte[1024];
		try {
			while (!inflater.finished()) {
				int count = inflater.inflate(buffer);
				// Stops on truncated input or a required preset dictionary, where inflate keeps
				// returning 0 and finished would never become true.
				if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buffer, 0, count);
			}
		} catch (DataFormatException e) {
			e.printStackTrace();
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}
}
