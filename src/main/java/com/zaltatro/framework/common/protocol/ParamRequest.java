/*
 * Base request that turns its params table into the query string.
 */
package com.zaltatro.framework.common.protocol;

import java.util.Hashtable;
import java.util.Iterator;

public abstract class ParamRequest implements Request{
	/**
	 * 请求参数表
	 */
	protected Hashtable                           params;

	
	
	@Override
	public String getQueryString() {
		// Keys come in Hashtable order, so {a=1, b=2} may give "?b=2&a=1". An empty table gives ""
		// because the final delete removes the lone "?".
		if(params != null && params.size() >= 0){
			// 构造字符串
			StringBuilder builder = new StringBuilder();
			builder.append("?");
			for (Iterator<String> iterator = params.keySet().iterator(); iterator.hasNext();) {
				String key = iterator.next();
				builder.append(key).append("=").append(params.get(key)).append("&");
			}
			builder.deleteCharAt(builder.length()-1);
			return builder.toString();
		}else{
			return "";
		}
	}



	public void setParams(Hashtable params) {
		this.params = params;
	}
	
	

}
