package com.zaltatro.framework.util.base64;

import java.io.UnsupportedEncodingException;

public class Base64 {
	public static String encodeToString(byte[] input, int flags) {
		try {
			return new String(encode(input, flags), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			// US-ASCII is guaranteed to be available.
			throw new AssertionError(e);
		}
	}

	public static byte[] encode(byte[] input, int flags) {
		byte[] result = encodeInternal(input, 0, input.length, flags);
		return result;
	}

	/**
	 * Encode the input, using the "standard" Base64 coder, with optional line
	 * breaks.
	 * 
	 * @param input
	 *            The data to encode.
	 * @param offset
	 *            The position within the array to start encoding at.
	 * @param len
	 *            The number of bytes to encode.
	 * @param flags
	 *            The application flags (controls line-wrapping, etc.).
	 * 
	 * @return A newly allocated array containing the encoded output.
	 */
	public static byte[] encodeInternal(byte[] input, int offset, int len, int flags) {
		Base64Encoder encoder = new Base64Encoder(flags, null);

		// Compute the exact length of the array we will produce.
		int output_len = len / 3 * 4;

		// Account for the tail of the data and the padding bytes, if any.
		if (encoder.padding) {
			if (len % 3 > 0) {
				output_len += 4;
			}
		} else {
			switch (len % 3) {
			case 0:
				break;
			case 1:
				output_len += 2;
				break;
			case 2:
				output_len += 3;
				break;
			}
		}

		// Account for the newlines, if any (one per 57 input bytes).
		if (encoder.breakLines && len > 0) {
			// Counts one newline per started 57-byte line: len 57 gives 1 line, len 58 gives 2,
			// len 0 adds none.
			int lines = (len - 1) / 57 + 1;
			output_len += lines * (encoder.useCrLf ? 2 : 1);
		}

		encoder.output = new byte[output_len];
		encoder.process(input, offset, len, true);

		// Checks that the precomputed size matches what the encoder actually wrote.
		assert encoder.outputPos == output_len;
		return encoder.output;
	}

	private Base64() {
	}
}
