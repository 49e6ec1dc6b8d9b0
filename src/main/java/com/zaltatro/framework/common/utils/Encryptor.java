package com.zaltatro.framework.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of text or bytes as 32 lowercase hex digits, the form of the request signatures and keys
 * (callers parse it as hex).
 */
public class Encryptor {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public String encrypt(String text) {
		return encrypt(text, "UTF-8");
	}

	/** The MD5 of the text's bytes in the given charset. */
	public String encrypt(String text, String charset) {
		if (text == null)
			text = "";
		try {
			return encrypt(text.getBytes(charset));
		} catch (UnsupportedEncodingException e) {
			return encrypt(text.getBytes());
		}
	}

	public String encrypt(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest)
				sb.append(toHex(b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The byte as two lowercase hex digits, e.g. 0x0f gives "0f". */
	public static String toHex(byte b) {
		return new String(new char[] { HEX[(b >> 4) & 0x0f], HEX[b & 0x0f] });
	}
}
