/*
 * Pairs an MV with a success flag that starts false and is set by the listener.
 */
package com.zaltatro.android.mv.loader;

import com.zaltatro.android.common.entity.MV;

public class MvUrlResult{
	final MvUrlLoader owner;
	public MV mv;
	public boolean success;
	
	public MvUrlResult(MvUrlLoader o, MV m){
		owner = o;
		success = false;
		mv = m;
	}
}
