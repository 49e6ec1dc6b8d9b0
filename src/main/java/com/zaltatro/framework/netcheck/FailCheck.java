/*
 * Runs a domain check named "Fail" that first logs when a failure happened and, if known, how many
 * times, then runs the normal DomainCheck test.
 */
package com.zaltatro.framework.netcheck;

import android.text.TextUtils;

import com.zaltatro.framework.nettest.NetUtils;
import com.zaltatro.framework.nettest.TestResult;

public class FailCheck extends DomainCheck {
	private long failTime;
	private String failCount;
	
	public FailCheck(String domain, long failTime, String failCount) {
		super("Fail", domain);
		this.failTime = failTime;
		this.failCount = failCount;
	}
	
	@Override
	public TestResult execute() {
		log("失败时间：" + NetUtils.formatTime(failTime));
		// failCount is a string and is logged only when non-null and non-empty.
		if (!TextUtils.isEmpty(failCount))
			log("失败次数：" + failCount);
		return super.execute();
	}

}
