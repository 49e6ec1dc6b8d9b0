/*
 * Resolves a download URL for one MV by running an MvUrlRequest and parsing the reply into an
 * MvUrlResult that wraps the given MV. mvHash and quality are shared state: the request reads the
 * hash and sets quality, and the listener reads quality to choose which tiers to try.
 */
package com.zaltatro.android.mv.loader;

import android.content.Context;

import com.zaltatro.android.common.entity.MV;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

public class MvUrlLoader{
	String mvHash;
	int quality;
	
	public MvUrlLoader(){
		mvHash = null;
		// Quality stays 2 unless MvUrlRequest builds its query and overwrites it.
		quality = 2;
	}
	
	public MvUrlResult fetchMvUrl(Context context, MV mv){
		mvHash = mv.getMvHash();
		KugouHttpClient client = KugouHttpClient.create();
		MvUrlRequest request = new MvUrlRequest(this);
		MvUrlResult result = new MvUrlResult(this, mv);
		ResponseListener listener = new MvUrlResponseListener(this);
		try{
			client.execute(request, listener);
		}
		catch(Exception e){
		}
		listener.handleResult(result);
		// Any request exception is ignored; the caller gets null unless parsing set success.
		return result.success == true ? result : null;
	}
}
