/*
 * Encodes bytes to Base64 into an output array the caller has sized, writing from outputPos
 * onward. Input can arrive over several process calls: whole 3-byte groups become 4 characters at
 * once, and up to two leftover bytes wait in tail for the next call. A call with finish set writes
 * those leftovers and the closing newline, then resets tail and line state so the encoder can be
 * used again.
 */
package com.zaltatro.framework.util.base64;

/**
 * Base64编码器。flags与android.util.Base64相同：1不补'='，2不换行，4换行用CRLF，8使用URL安全字母表。
 * 换行时每57个输入字节（76个输出字符）一行，最后一行之后也换行。
 */
class Base64Encoder extends Base64Coder {
	private static final int NO_PADDING = 1;
	private static final int NO_WRAP = 2;
	private static final int CRLF = 4;
	private static final int URL_SAFE = 8;
	/** 每行的4字符组数 */
	private static final int LINE_GROUPS = 19;

	private static final byte[] ENCODE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
	private static final byte[] ENCODE_WEBSAFE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

	public final boolean padding;
	public final boolean breakLines;
	public final boolean useCrLf;

	private final byte[] alphabet;
	/** 上次调用剩下的不足3个的字节 */
	private final byte[] tail = new byte[2];
	private int tailLen;
	/** 当前行还能写的4字符组数 */
	private int count;

	Base64Encoder(int flags, byte[] output) {
		this.output = output;
		padding = (flags & NO_PADDING) == 0;
		breakLines = (flags & NO_WRAP) == 0;
		useCrLf = (flags & CRLF) != 0;
		alphabet = (flags & URL_SAFE) == 0 ? ENCODE : ENCODE_WEBSAFE;
		// -1 stands for no wrapping, and count is only read when breakLines holds.
		count = breakLines ? LINE_GROUPS : -1;
	}

	/**
	 * 把input[offset, offset+len)编码写入output；finish为true时写出剩余字节、补位和最后的换行
	 */
	public boolean process(byte[] input, int offset, int len, boolean finish) {
		int p = offset;
		int end = offset + len;
		int op = outputPos;
		byte[] out = output;

		// 先和上次剩下的字节凑成3个
		while (tailLen > 0 && tailLen < 3 && p < end) {
			// A carried pair plus one input byte makes a full group. A single carried byte first
			// takes one more byte, and the loop runs again.
			if (tailLen == 2) {
				int v = ((tail[0] & 0xff) << 16) | ((tail[1] & 0xff) << 8) | (input[p++] & 0xff);
				tailLen = 0;
				op = writeGroup(out, op, v);
			} else {
				tail[tailLen++] = input[p++];
			}
		}

		while (p + 3 <= end) {
			int v = ((input[p] & 0xff) << 16) | ((input[p + 1] & 0xff) << 8) | (input[p + 2] & 0xff);
			p += 3;
			op = writeGroup(out, op, v);
		}

		// At most two bytes are left here, because the loop above used up every whole group.
		while (p < end) {
			tail[tailLen++] = input[p++];
		}

		if (finish) {
			if (tailLen == 1) {
				// One byte gives 12 bits, written as two characters. For example, 0xFF gives v =
				// 0xFF0, which becomes indexes 63 and 48.
				int v = (tail[0] & 0xff) << 4;
				out[op++] = alphabet[(v >> 6) & 0x3f];
				out[op++] = alphabet[v & 0x3f];
				if (padding) {
					out[op++] = '=';
					out[op++] = '=';
				}
			} else if (tailLen == 2) {
				// Two bytes are shifted into 18 bits, which fill three characters.
				int v = ((tail[0] & 0xff) << 10) | ((tail[1] & 0xff) << 2);
				out[op++] = alphabet[(v >> 12) & 0x3f];
				out[op++] = alphabet[(v >> 6) & 0x3f];
				out[op++] = alphabet[v & 0x3f];
				if (padding) {
					out[op++] = '=';
				}
			}
			// A newline is added only when the current line is partly filled. With 57 input bytes,
			// writeGroup already wrote the newline after the 19th group and count is back at 19,
			// so no second newline is added. Empty input adds none.
			if (breakLines && (tailLen > 0 || count != LINE_GROUPS)) {
				op = writeNewline(out, op);
			}
			tailLen = 0;
			count = breakLines ? LINE_GROUPS : -1;
		}

		outputPos = op;
		return true;
	}

	private int writeGroup(byte[] out, int op, int v) {
		out[op++] = alphabet[(v >> 18) & 0x3f];
		out[op++] = alphabet[(v >> 12) & 0x3f];
		out[op++] = alphabet[(v >> 6) & 0x3f];
		out[op++] = alphabet[v & 0x3f];
		if (breakLines && --count == 0) {
			op = writeNewline(out, op);
			count = LINE_GROUPS;
		}
		return op;
	}

	private int writeNewline(byte[] out, int op) {
		if (useCrLf) {
			out[op++] = '\r';
		}
		out[op++] = '\n';
		return op;
	}
}
