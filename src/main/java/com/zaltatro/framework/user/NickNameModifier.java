/*
 * Sends a nickname change and reports whether it went through. modifyNickName stores uid and
 * nickName on the shared instance, where ModifyNickNameProtocol.getEntity reads them. It tries the
 * primary URL with retry on failure and, if anything throws, the backup URL once.
 * UserPrivateInfoStatusParser fills a fresh UserPrivateInfoResultInfo after each attempt, and that
 * object's enabled flag decides the outcome.
 */
package com.zaltatro.framework.user;

import com.zaltatro.android.common.entity.UserPrivateInfoResultInfo;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

/**
 * 
 *修改用户昵称
 * 
 */
public class NickNameModifier {
	
	private static NickNameModifier instance;
	private final String protocolName="UserModifyNickNameProtocol";
	private UserPrivateInfoResultInfo info;
	String uid = null;
	String nickName = null;
	
	public NickNameModifier(){
	}
	
	public static NickNameModifier getInstance(){
    	if(instance==null)
    		instance=new NickNameModifier();
    	return instance;
    }
	    
    /**
     * The local error starts true and can only be cleared, so true means a parsed attempt left
     * info enabled. It becomes false when info is not enabled or when both attempts throw.
     */
    public boolean modifyNickName(String uid,String nickName){
    	boolean error = true;
    	this.uid = uid;
    	this.nickName = nickName;
    	
    	ModifyNickNameProtocol protocol=new ModifyNickNameProtocol(this);
        ResponseListener callback = new UserPrivateInfoStatusParser(this);
        try {
        	// Retries are turned on only for this first client. The fallback client below is
        	// created without them.
        	protocol.setUsePrimary(true);
            KugouHttpClient httpClient = KugouHttpClient.create();
            httpClient.setRetryOnFailure(true);
            httpClient.execute(protocol, callback);
            info = new UserPrivateInfoResultInfo();
            callback.handleResult(info);
            if(!info.isEnabled()){
            	error = false;
            }
        } catch (Exception e) {
            // The fallback runs after an exception from execute or from parsing alike, and it
            // reuses the same protocol and parser objects.
            try {
            	
                protocol.setUsePrimary(false);
                KugouHttpClient httpClient = KugouHttpClient.create();
                httpClient.execute(protocol, callback);
                info = new UserPrivateInfoResultInfo();
                callback.handleResult(info);
                if(!info.isEnabled()){
                	error = false;
                }
            } catch (Exception e1) {
            	error = false;
            }
        }
        return error;
	 }
}
