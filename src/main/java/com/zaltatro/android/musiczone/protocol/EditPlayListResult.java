/*
 * Holds the parsed edit outcome: a status string, a message on failure, and the new version as an
 * int, which stays 0 until a status "1" parse sets it.
 */
package com.zaltatro.android.musiczone.protocol;

public class EditPlayListResult {
	  public String status;
	  public String message;
	  public int version;
	  final EditPlayListManager owner;

	  public EditPlayListResult(EditPlayListManager paramEditPlayListManager) {
	    owner = paramEditPlayListManager;
	  }
}
