/*
 * Keeps success and total counters for seven performance types in PerformanceSettings and uploads
 * them. report and dispatch increment the stored counters. While sendAll runs, updates are queued
 * as PendingReport entries and applied by the next dispatch that finds no send running, or by
 * flushPending. sendAll uploads each counter with a non-zero total through RequestSender and
 * zeroes only those whose send returned true. Type 1 is kept separately for each network type.
 */
package com.zaltatro.framework.statistics.tasks;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import com.zaltatro.android.common.entity.BundleParams;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.common.utils.LogUtil;
import com.zaltatro.framework.setting.operator.PerformanceSettings;

/**
 * Performance Statistics
 *
 */
public class PerformanceReporter {

	/**
	 * Set only for the span of sendAll; dispatch reads it to choose between queueing an update and
	 * writing storage directly.
	 */
	private AtomicBoolean sending=new AtomicBoolean(false);//sending lock
	/**
	 * Raw list of PendingReport objects; every access is synchronized on the list itself.
	 */
	private List pending=new ArrayList(0);
	private RequestSender sender;	
	Context context;	
	/**
	 * Keeps the application context rather than the context passed in.
	 */
	private PerformanceReporter(Context con){//pass context only
		context=con.getApplicationContext();
		sender=new RequestSender(this);
	}
	
	private static PerformanceReporter instance;
	/**
	 * Synchronized lazy singleton. The context from the first call is the one kept, and later
	 * contexts are ignored.
	 */
	public synchronized static PerformanceReporter getInstance(Context con){
		if(instance==null){
			instance=new PerformanceReporter(con);
		}
		return instance;
	}
	
	/**
	 * Statistics
	 * @param type counter type
	 * @param result result to count, null counts as false
	 * @see #sendAll()
	 */
	public static void report(Context con,int type,Boolean result){
		PerformanceReporter instance=PerformanceReporter.getInstance(con);
		if(result==null){
			instance.dispatch(type, false);
		}else{
			instance.dispatch(type, result.booleanValue());
		}
	}
	
	public void dispatch(int type,boolean result){
		// While a send runs, the update is queued. Otherwise any queued updates are applied first,
		// in arrival order, and then this one, so the counters see updates in dispatch order.
		if(sending.get()){
			PendingReport pR=new PendingReport(this);
			pR.type=type;
			pR.increment=result;
			synchronized(pending){
			pending.add(pR);
			}
		}else{
			synchronized(pending){
			if(pending.size()>0){
				for(Object o:pending){
					PendingReport p=(PendingReport)o;
					incrementCounter(p.type, p.increment);
				}
				// Cleared inside the same lock as the loop, so no entry is applied twice.
				pending.clear();
			}
			}
			incrementCounter(type, result);
		}
	}
	
	public void sendAll(){
		LogUtil.logDebug("test", "performance send");
		// Guards against reentry: a call made while a send is running returns without sending
		// anything.
		if(sending.get()==false){
			sending.set(true);
			// type 1 is counted per network type
			if(trySendNet(1,"2G")){
				// A counter is zeroed only when its send returned true; a failed or skipped send
				// keeps it for the next sendAll.
				resetCounters(1,"2G");
			}
			if(trySendNet(1,"3G")){
				resetCounters(1,"3G");
			}
			if(trySendNet(1,"wifi")){
				resetCounters(1,"wifi");
			}
			if(trySendNet(1,"unknown")){
				resetCounters(1,"unknown");
			}
			if(trySendType(2)){
				resetCounter(2);
			}
			if(trySendType(3)){
				resetCounter(3);
			}
			if(trySendType(4)){
				resetCounter(4);
			}
			if(trySendType(5)){
				resetCounter(5);
			}
			if(trySendType(6)){
				resetCounter(6);
			}
			if(trySendType(7)){
				resetCounter(7);
			}
			// Pending updates are not applied here; they wait for the next dispatch or an explicit
			// flushPending.
			sending.set(false);
		}
	}
	
	/**
	 * Applies queued updates whatever the state of the sending flag.
	 */
	public void flushPending(){
		synchronized(pending){
		if(pending.size()>0){
			for(Object o:pending){
				PendingReport p=(PendingReport)o;
				incrementCounter(p.type, p.increment);
			}
			pending.clear();
		}
		}
	}
	
	private boolean trySendNet(int type,String net){
		boolean r=false;
		PerformanceCounter a=loadCounters(type,net);
		// A total of zero means nothing was counted since the last reset, so no request is made
		// and false is returned.
		if(a.getTotal()!=0){
			r=this.sender.doSend(a,net);
			LogUtil.logDebug("test", "performance dosend : "+type+" r : "+r+" n :"+net);
		}
		return r;
		
	}
	
	private boolean trySendType(int type){
		boolean r=false;
		PerformanceCounter a=loadCounter(type);
		if(a.getTotal()!=0){
			r=this.sender.doSend(a,null);
			LogUtil.logDebug("test", "performance dosend : "+type+" r : "+r);
		}
		return r;
	}
	
	/**
	 * Per-network keys are the counter key, then _freq or _total, then the network name, for
	 * example download_speed_low_freq2G.
	 */
	private void resetCounters(int type,String net){
		//Reset send request counters
		String id=getCounterKey(type);
		BundleParams p=new BundleParams();
		p.putInt(id+"_freq"+net, 0);
		p.putInt(id+"_total"+net, 0);
		PerformanceSettings.getInstance().putAll(p);
	}
	
	/**
	 * Type-level counters use the key without a network suffix.
	 */
	private void resetCounter(int type){
		//Reset send request counters
		BundleParams p=new BundleParams();
		String id=getCounterKey(type);
		p.putInt(id+"_freq", 0);
		p.putInt(id+"_total", 0);
		PerformanceSettings.getInstance().putAll(p);
	}
	
	private void incrementCounter(int type,boolean result){
		// The network type is read when the increment is applied. A queued type 1 update therefore
		// lands under the network that is current at flush time.
		String netType = CommonUtils.getNetworkType(context);
		//Retrive the stored requests counters
		PerformanceCounter a;
		// Only type 1 is stored per network.
		if(type==1){
			a=loadCounters(type,netType);
		}else{
			a=loadCounter(type);
		}
		
		int f,t;
		String key=getCounterKey(type);
		// For types 2, 3 and 4, true raises freq and false raises total, so only one value grows:
		// freq 2 total 5 becomes 3/5 on true or 2/6 on false.
		if(type==2||type==3||
				type==4){
			if(result){
				f=a.getFreq()+1;
				t=a.getTotal();
			}else{
				f=a.getFreq();
				t=a.getTotal()+1;
			}
		}else{
			// Other types count every call in total and count true results in freq as well: freq 2
			// total 5 becomes 3/6 on true or 2/6 on false.
			t=a.getTotal()+1;
			f=a.getFreq();
			if(result){
				f++;
			}
		}

		//add to counter
		LogUtil.logDebug("test", "performance doPlus : "+key+" f : "+f+" t : "+t+" n :"+netType);
                                              
		// Both values are written back in a single putAll.
		BundleParams p=new BundleParams();
		if(type==1){
			p.putInt(key+"_freq"+netType, f);
			p.putInt(key+"_total"+netType, t);
		}else{
		    p.putInt(key+"_freq", f);
		    p.putInt(key+"_total", t);
		}
		PerformanceSettings.getInstance().putAll(p);
	}
	

	/**
	 * Missing keys read as 0, which gives an empty counter.
	 */
	private PerformanceCounter loadCounters(int type,String net){
		String k=getCounterKey(type);
		int f=PerformanceSettings.getInstance().getInt(k+"_freq"+net, 0);
		int t=PerformanceSettings.getInstance().getInt(k+"_total"+net, 0);
		return new PerformanceCounter(this,type,f,t);
	}
	
	private PerformanceCounter loadCounter(int type){
		String k=getCounterKey(type);
		int f=PerformanceSettings.getInstance().getInt(k+"_freq", 0);
		int t=PerformanceSettings.getInstance().getInt(k+"_total", 0);
		return new PerformanceCounter(this,type,f,t);
	}
	
	/**
	 * Maps types 1 to 7 to their storage key prefix. Any other type throws
	 * IllegalArgumentException: at once from dispatch when no send is running, or later when the
	 * queued entry is applied.
	 */
	private String getCounterKey(int type){
		switch(type){
		case 1:
			return "download_speed_low";
			
		case 2:
			return "search_perfect";
			
		case 3:
			return "search_good";
			
		case 4:
			return "search_good_for_play";
			
		case 5:
			return "lyric_net_failed";
			
		case 6:
			return "avatar_net_failed";
			
		case 7:
			return "avatar_content_failed";
			
		default:
			throw new IllegalArgumentException("illegal type : "+type);	
		}
	}
}
