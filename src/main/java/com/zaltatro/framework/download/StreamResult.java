/*
 * Pairs a status code and an input stream from CacheManager.openCache with a map of named
 * attributes.
 */
package com.zaltatro.framework.download;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class StreamResult {

	private int statusCode;
	private InputStream stream;
	/**
	 * Backed by a HashMap, so a key stored with a null value still counts for hasAttribute.
	 */
	private Map attributes;
	
	public int getStatusCode(){
		return statusCode;
	}
	
	
	public StreamResult(int statusCode, InputStream stream){
		this.statusCode = statusCode;
		this.stream = stream;
		this.attributes = new HashMap();
	}
	
	public InputStream getStream(){
		return stream;
	}
	
	public Object getAttribute(String key){
		return attributes.get(key);
	}
	
	public void setAttribute(String key, Object value){
		attributes.put(key, value);
	}
	
	public boolean hasAttribute(String key){
		return attributes.containsKey(key);
	}
	
}
