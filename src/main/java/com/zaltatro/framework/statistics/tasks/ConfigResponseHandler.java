/*
 * Keeps a non-empty response body as a string and stores it through AppStateSettings as the
 * server's new-install date. handleResult does nothing, so only byte responses have any effect.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.setting.operator.AppStateSettings;

public class ConfigResponseHandler implements ResponseListener {
	
	private Context context;
	private String response;

	public ConfigResponseHandler(Context context){
		this.context = context;
	}

	@Override
	public void handleBytes(byte[] bytes) {
		// A null or empty body leaves response unchanged and writes nothing to settings.
		if (bytes != null && bytes.length > 0) {
			// The bytes are decoded with the platform default charset.
			response = new String(bytes);
			AppStateSettings.getInstance().setServerNewInstallDate(response);
		}
	}

    @Override
    public void handleResult(Object object) {
    }
    
    /**
     * Returns null until a non-empty body has arrived.
     */
    public String getResponse() {
    	return response;
    }

}
