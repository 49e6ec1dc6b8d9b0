/*
 * GET request that carries one counter's figures to the getStatisPerformanceUrl endpoint. The
 * constructor builds every parameter up front from the counter, the owner's client info and the
 * IMEI. It adds an m value that Encryptor computes from type, freq, total and IMEI concatenated.
 * getEntity returns null, so this class supplies no body.
 */
package com.zaltatro.framework.statistics.tasks;

import android.text.TextUtils;

import java.util.Hashtable;

import org.apache.http.HttpEntity;

import com.zaltatro.android.app.config.ServerConfig;
import com.zaltatro.android.common.entity.ClientInfo;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.protocol.ParamRequest;
import com.zaltatro.framework.common.utils.Encryptor;

class PerformanceRequest extends ParamRequest {
	PerformanceCounter counter;
	final RequestSender sender;

	/**
	 * eN is the network the counter was recorded under; null or empty falls back to the client's
	 * current network.
	 */
	PerformanceRequest(RequestSender o,PerformanceCounter a,String eN){
		super();
		sender=o;
		counter=a;
		ClientInfo c=CommonUtils.getClientInfo(sender.owner.context);
        String ver = c.getVersion();
        String platId = c.getPlatId();
        
        this.params = new Hashtable<String, Object>();
        // cid holds the counter type here.
        this.params.put("cid", a.getType());
        this.params.put("plat", platId);
        this.params.put("ver", ver);
        // an explicit network type overrides the client's one
        if(TextUtils.isEmpty(eN)){
        	this.params.put("nettype", netTypeCode(c.getNetType()));
        }else{
        	this.params.put("nettype", netTypeCode(eN));
        }
        this.params.put("freq", a.getFreq());
        this.params.put("total", a.getTotal());
        this.params.put("imei", CommonUtils.getImei(o.owner.context));
        Encryptor ec = new Encryptor();
        // The input is a plain concatenation with no separators: type 2, freq 3, total 10 gives
        // "2310" followed by the IMEI.
        this.params.put("m", ec.encrypt(String.valueOf(a.getType()) + a.getFreq()
        		 + a.getTotal() + CommonUtils.getImei(o.owner.context)));
	}
	
	@Override
	public HttpEntity getEntity() {
		return null;
	}

	@Override
	public String getUrl() {
		return ServerConfig.getInstance().getStatisPerformanceUrl();
	}
	
	@Override
	public String getMethod() {
		return "GET";
	}

	@Override
	public String getName() {
		return "Statistics";
	}
	
	/**
	 * 2G maps to 1, wifi to 2, 3G to 3 and 4G to 4. Anything else, including unknown or null, maps
	 * to 5.
	 */
	protected String netTypeCode(String net){
		return "2G".equals(net) ? "1" : 
								 "wifi".equals(net) ? "2" : 
								 "3G".equals(net) ? "3" : 
								 "4G".equals(net) ? "4" : "5";
	}
}
