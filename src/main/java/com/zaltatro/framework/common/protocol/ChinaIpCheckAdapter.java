/*
 * Response filter that accepts every content type and status code, leaving both listener callbacks
 * to subclasses.
 */
package com.zaltatro.framework.common.protocol;

import com.zaltatro.framework.common.net.ResponseFilter;

public abstract class ChinaIpCheckAdapter  implements ResponseFilter, ResponseListener{

	@Override
	public boolean acceptContentType(String contentType) {
		return true;
	}

	@Override
	public boolean acceptStatusCode(int statusCode) {
		return true;
	}

}
