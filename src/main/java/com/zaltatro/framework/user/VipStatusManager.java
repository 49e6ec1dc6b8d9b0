/*
 * Asks the server for a user's VIP status. fetchVipStatus builds a JSON text holding the uid, pid
 * 5, the channel id, the version code and an Encryptor key. It encrypts that text with
 * KGKey.encryptString into a single code parameter, then runs VipStatusProtocol with
 * VipStatusResponse, which writes into vipStatus.
 */
package com.zaltatro.framework.user;

import android.content.Context;

import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;
import com.zaltatro.framework.common.utils.Encryptor;
import com.zaltatro.framework.player.KGKey;

import java.util.Hashtable;

/**
 * VIP状态业务管理类
 */
public class VipStatusManager {
	/**
	 * Each manager has one VipStatus, returned by every call. A call that sends nothing or fails
	 * returns the previous call's values, or status "0" and a null msg on a new manager.
	 */
	private  VipStatus vipStatus = new VipStatus();
	
	public  VipStatus fetchVipStatus(String uId,Context context){
		VipStatusProtocol protocol = new VipStatusProtocol(this);
        ResponseListener callback = new VipStatusResponse(this);
        Hashtable<String, String> params = new Hashtable<String, String>();
        String uid = uId;
        String channel = CommonUtils.getChannelId(context);
        int version = CommonUtils.getVersionCode(context);
        // The key input concatenates channel, version and uid, so channel "c1", version 120 and
        // uid "77" give "c112077".
        String md5oldSign = String.valueOf(channel)+version+uid;
        md5oldSign = "{\"kugouid\":"+uid+",\"pid\":5,\"channelid\":"+channel+",\"version\":"+version+", \"key\":\""+new Encryptor().encrypt(md5oldSign, "UTF-8")+"\"}";
        String signTail = KGKey.encryptString(md5oldSign);
        // A null or empty encrypted result means no request is sent and vipStatus comes back
        // unchanged.
        if(signTail != null && !"".equals(signTail)){
        	params.put("code", signTail);
            protocol.setParams(params);
            try {
                KugouHttpClient.create().execute(protocol, callback);
                callback.handleResult(vipStatus);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        
        return vipStatus;
	}

}
