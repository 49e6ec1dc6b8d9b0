/*
 * Keeps a running count of bytes in memory and, on flush, adds them to a saved total for the
 * current network type. Callers add bytes with addBytes. flushBytes reads the saved total for the
 * current type, adds the pending amount, clears the pending amount and writes the sum back. Both
 * methods hold the class lock.
 */
package com.zaltatro.android.app.bytecounter;

import com.zaltatro.android.app.KugouApplication;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.framework.setting.operator.ByteCounterPreferences;

public class ByteCountHelper {
	/**
	 * Bytes added since the last flush that reached a known network type. This static state is
	 * shared and guarded by the class monitor.
	 */
	private static long bytesPending=0;
	
	public synchronized static void addBytes(long len){
		bytesPending+=len;
	}
	
	public synchronized static void flushBytes(){
		// 读取未上报数据量，累加，再存回去。
		String type=CommonUtils.getNetworkType(KugouApplication.getAppContext());
		long sum = 0;
		if("wifi".equals(type)){
			sum = ByteCounterPreferences.getInstance().getByteCount("wifi");
		}else if("3G".equals(type)){
			sum = ByteCounterPreferences.getInstance().getByteCount("3G");
		}else if("2G".equals(type)){
			sum = ByteCounterPreferences.getInstance().getByteCount("2G");
		}else if("unknown".equals(type)){
			sum = ByteCounterPreferences.getInstance().getByteCount("unknown");
		}else{
			// For any type other than the four known strings, the method returns before pending is
			// cleared, so those bytes wait for a later flush.
			return ;
		}
		
		// Example: the saved wifi total is 1000 and pending is 200, so 1200 is written back and
		// pending becomes 0.
		sum+=bytesPending;
		bytesPending=0;
		
		//存入参数设置
		ByteCounterPreferences.getInstance().setByteCount(type, sum);
	}
}
