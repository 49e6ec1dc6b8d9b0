/*
 * Calls SearchHistory.save, so add can persist history on its own thread.
 */
package com.zaltatro.framework.netmusic;

class HistorySaveTask implements Runnable{
	public void run(){
		SearchHistory.save();
	}
}
