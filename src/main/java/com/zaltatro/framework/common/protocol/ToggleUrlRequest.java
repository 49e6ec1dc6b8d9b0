/*
 * usePrimary starts true, so getUrl() gives the primary address until setUsePrimary(false) is
 * called; subclasses supply both addresses and inherit query building from ParamRequest.
 */
package com.zaltatro.framework.common.protocol;

// usePrimary为true时getUrl()返回主地址，否则返回备用地址
public abstract class ToggleUrlRequest extends ParamRequest {
	private boolean usePrimary = true;

	@Override
	public String getUrl() {
		return usePrimary ? getPrimaryUrl() : getBackupUrl();
	}
	
	public void setUsePrimary(boolean usePrimary){
		this.usePrimary = usePrimary;
	}
	
	public boolean isUsePrimary(){
		return usePrimary;
	}
	
	protected abstract String getPrimaryUrl();
	
	protected abstract String getBackupUrl();

}
