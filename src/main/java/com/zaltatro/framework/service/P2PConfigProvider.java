/*
 * Supplies DefaultP2pSettings with ServerConfig's domain server list as its config data, and
 * counts P2P as enabled only when that string is non-empty and is neither "FF" nor "FE".
 */
package com.zaltatro.framework.service;

import android.text.TextUtils;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.framework.download.p2p.DefaultP2pSettings;

class P2PConfigProvider extends DefaultP2pSettings {
	
	final DownloadService owner;
	
	P2PConfigProvider(DownloadService ob) {
		
		this.owner = ob;
	}
	
	@Override
	public boolean isEnabled() {
		String settings = getConfigData();
		return !TextUtils.isEmpty(settings) && !settings.equals("FF") && !settings.equals("FE");
	}

	@Override
	public String getConfigData() {
		return ServerConfig.getInstance().getDomainServerList();
	}

}
