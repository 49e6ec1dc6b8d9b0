/*
 * Output buffer and next write index that Base64.encodeInternal sizes and checks.
 */
package com.zaltatro.framework.util.base64;

abstract class Base64Coder {

	public byte[] output;
	public int outputPos;
}
