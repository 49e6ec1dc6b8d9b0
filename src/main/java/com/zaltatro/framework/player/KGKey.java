/*
 * Provides string encoding helpers of two kinds. getAA, getBB and encryptString call native
 * functions and return an empty string while the native library is not loaded. The Java methods
 * encrypt and decrypt with DES in CBC mode with PKCS5 padding, using fixed 8-byte IV and key
 * arrays per purpose. Ciphertext is exchanged as uppercase hex through hexStringTobyte and
 * byteToHexString.
 */
package com.zaltatro.framework.player;

import com.zaltatro.framework.player.nativeload.NativeLoader;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KGKey {

	private static byte[] mAvatarIv = { 0, 0, 0, 0, 0, 0, 0, 0 };
	private static byte[] mAvatarKey = { 0, 0, 0, 0, 0, 0, 0, 0 };

	private static byte[] mVIPIv = { 0, 0, 0, 0, 0, 0, 0, 0 };
	private static byte[] mVIPKey = { 0, 0, 0, 0, 0, 0, 0, 0 };

	private native static String getA(String h, String k, String f, String r, String p, String m, String a, String t);

	private native static String getB(String f, String r, String a, String c, String d, String p);

	private native static String native_encryptString(String src);

	private native static String decryptAvatar(String src);

	/**
	 * Any exception from the native call is swallowed and turned into an empty string; getBB does
	 * not catch.
	 */
	public static String getAA(String h, String k, String f, String r, String p, String m, String a, String t) {
		if (NativeLoader.isLoaded()) {
			try {
				return getA(h, k, f, r, p, m, a, t);
			} catch (Exception e) {
			}
		}
		return "";
	}

	public static String getBB(String f, String r, String a, String c, String d, String p) {
		if (NativeLoader.isLoaded()) {
			return getB(f, r, a, c, d, p);
		}
		return "";
	}

	public static String decryptAvatarInJava(String src) {
		return decrypt(src, mAvatarIv, mAvatarKey);
	}

	public static String decryptVIP(String src) {
		return decrypt(src, mVIPIv, mVIPKey);
	}

	public static String encryptVIP(String src) {
		return encrypt(src, mVIPIv, mVIPKey);
	}

	/**
	 * Hex text is turned into bytes and decrypted, and the plaintext is built with the platform
	 * default charset. Any failure, including bad hex or bad padding, is printed and yields an
	 * empty string.
	 */
	private static String decrypt(String src, byte[] ivbuf, byte[] keybuf) {
		String ret = "";
		try {
			byte[] data = hexStringTobyte(src);
			AlgorithmParameterSpec iv = new IvParameterSpec(ivbuf);
			SecretKeySpec skeySpec = new SecretKeySpec(keybuf, "DES");
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			ret = new String(cipher.doFinal(data));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * The UTF-8 bytes of the text are encrypted and returned as uppercase hex. A failure silently
	 * yields an empty string.
	 */
	private static String encrypt(String src, byte[] ivbuf, byte[] keybuf) {
		String ret = "";
		try {
			AlgorithmParameterSpec iv = new IvParameterSpec(ivbuf);
			SecretKeySpec skeySpec = new SecretKeySpec(keybuf, "DES");

			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

			byte[] encrypted = cipher.doFinal((src.getBytes("UTF-8")));
			ret = byteToHexString(encrypted);
		} catch (Exception e) {
		}
		return ret;
	}

	public static String encryptString(String src) {
		if (NativeLoader.isLoaded()) {
			return native_encryptString(src);
		}
		return "";
	}

	/**
	 * Reads two hex digits per byte, so a trailing odd character is ignored. "0aFF" becomes {10,
	 * -1}, and a non-hex digit throws NumberFormatException.
	 */
	public static byte[] hexStringTobyte(String src) {
		byte[] ret = new byte[src.length() / 2];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (byte) Integer.parseInt(src.substring(i * 2, i * 2 + 2),
					16);
		}
		return ret;
	}

	public static String byteToHexString(byte[] src) {
		if (src != null) {
			StringBuffer sb = new StringBuffer();
			int tmp;
			for (int i = 0; i < src.length; i++) {
				// Masking gives 0..255 so negative bytes print as two digits, e.g. -1 becomes
				// "ff". Single digits are zero-padded, so {-1, 10} becomes "FF0A".
				tmp = 0xFF & src[i];
				String hex = Integer.toHexString(tmp);
				if (hex.length() < 2) {
					hex = "0" + hex;
				}
				sb.append(hex);
			}
			return sb.toString().toUpperCase();
		}
		return null;
	}
}
