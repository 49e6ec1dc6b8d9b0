package com.zaltatro.framework.wifi.ap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class PrefixedBytes {
	private byte[] data;
	private int length;

	public PrefixedBytes() {
	}

	public PrefixedBytes(String data) {
		this(data.getBytes());
	}

	public PrefixedBytes(byte[] data) {
		this.data = data;
		this.length = this.data.length;
	}

	/**
	 * @return Encodes a length prefixed byte array for the : length|data under
	 *         consideration
	 */
	public byte[] toPrefixedBytes() {
		byte[] sizeInBytes = intToBytes(length);
		ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(
				4 + length);
		byteArrayBuffer.append(sizeInBytes, 0, sizeInBytes.length);
		byteArrayBuffer.append(data, 0, data.length);
		return byteArrayBuffer.toByteArray();
	}

	/**
	 * @return the length prefixed string read from the stream
	 */
	public static String readPrefixedString(InputStream in) throws IOException {
		byte[] inputByteArray = new byte[4];
		new DataInputStream(in).readFully(inputByteArray);
		int length = bytesToInt(inputByteArray);
		inputByteArray = new byte[length];
		new DataInputStream(in).readFully(inputByteArray);
		return new String(inputByteArray);
	}

	/**
	 * @param bytes
	 * @return an int equivalent of the little-endian byte array
	 */
	private static int bytesToInt(byte[] bytes) {
		int iRetn = 0;
		int len = bytes.length;
		if (len == 1) {
			iRetn = (0xFF & bytes[0]);
		} else if (len == 2) {
			iRetn = (0xFF & bytes[0]) | (((0xFF & bytes[1]) << 8) & 0xFF00);
		} else if (len == 3) {
			iRetn = (0xFF & bytes[0]) | (((0xFF & bytes[1]) << 8) & 0xFF00)
					| ((bytes[2] << 16) & 0xFF0000);
		} else if (len == 4) {
			iRetn = (0xFF & bytes[0]) | (((0xFF & bytes[1]) << 8) & 0xFF00)
					| ((bytes[2] << 16) & 0xFF0000)
					| ((bytes[3] << 24) & 0xFF000000);
		}
		return iRetn;
	}

	/**
	 * @param max
	 * @return little-endian byte array of the given int
	 */
	private byte[] intToBytes(int max) {
		byte[] b = new byte[4];
		b[0] = (byte) (0xFF & max);
		b[1] = (byte) ((0xFF00 & max) >> 8);
		b[2] = (byte) ((0xFF0000 & max) >> 16);
		b[3] = (byte) ((0xFF000000 & max) >> 24);
		return b;
	}
}
