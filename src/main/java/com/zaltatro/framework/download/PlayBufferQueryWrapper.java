/*
 * Adapts engine play-buffer lookups, which arrive by cloud URL, to the app's query, which expects
 * its own key. addCloudUrl and removeCloudUrl update the URL-to-key map under a lock. query reads
 * the map under the same lock but calls the inner query outside it.
 */
package com.zaltatro.framework.download;

import android.text.TextUtils;

import java.util.TreeMap;

class PlayBufferQueryWrapper implements IPlayBufferQuery {

	private IPlayBufferQuery query;
	final P2PDownloadManager owner;
	
	PlayBufferQueryWrapper(P2PDownloadManager owner, IPlayBufferQuery query){
		this.owner = owner;
		lock = new Object();
		this.query = query;
		urlKeyMap = new TreeMap<String,String>();
	}
	
	/**
	 * Returns null for an unmapped URL or one mapped to an empty key, without calling the inner
	 * query.
	 */
	@Override
	public Object query(String url) {
		String key = "";
		synchronized(lock){
			if(urlKeyMap.containsKey(url)){
				key = (String) urlKeyMap.get(url);
			}
		}
		Object result = null;
		if(!TextUtils.isEmpty(key)){
			result = query.query(key);
		}
		return result;
	}

	private Object lock;
	private TreeMap urlKeyMap;
	
	public void addCloudUrl(String cloudUrl, String key){
		DownloadLog.debug("KuGouP2P","QueryPlayBuffer add cloudUrl(" + cloudUrl + ") key(" + key + ")");
		synchronized(lock){
			urlKeyMap.put(cloudUrl, key);
		}
	}
	
	public void removeCloudUrl(String cloudUrl){
		DownloadLog.debug("KuGouP2P","QueryPlayBuffer remove cloudUrl(" + cloudUrl + ") failed");
		synchronized(lock){
			urlKeyMap.remove(cloudUrl);
		}
	}
}
