/*
 * One counter update, its type and result flag, queued by PerformanceReporter while a send is in
 * progress.
 */
package com.zaltatro.framework.statistics.tasks;

public class PendingReport {
	int type;
	boolean increment;
	final PerformanceReporter owner;
	
	public PendingReport(PerformanceReporter owner){
		this.owner=owner;
	}
}
