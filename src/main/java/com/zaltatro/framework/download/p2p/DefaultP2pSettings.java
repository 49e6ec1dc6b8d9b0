/*
 * Fallback settings with P2P switched off, a 7000 ms timeout and a fixed configuration string,
 * returning the same values on every call.
 */
package com.zaltatro.framework.download.p2p;

public class DefaultP2pSettings implements P2pSettings {

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public int getTimeoutMs() {
		return 7000;
	}

	@Override
	public String getConfigData() {
		return "FE78DA6DD0490A80301005D10B494867E84CA771110C080A89F1FC62EBF2AFDFAAAA50CC6D1D4DAB51FB5DBBDAE7764E75D42B33935E5E23682466A019310BCD8A39684ECC43F3620C8DC502B42016A145B1042D7DED708CF9C7C03386CA0393D874E6";
	}

}
