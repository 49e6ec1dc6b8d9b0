/*
 * Holds the status and message strings that DeletePlayListProtocol parses for one delete call;
 * both stay null until parse runs.
 */
package com.zaltatro.android.musiczone.protocol;

public class DeletePlayListResult {
	  public String status;
	  public String message;
	  final DeletePlayListManager owner;

	  DeletePlayListResult(DeletePlayListManager paramDeletePlayListManager) {
	    owner = paramDeletePlayListManager;
	  }
}
