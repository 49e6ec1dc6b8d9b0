/*
 * Holds what EditPlayListImageProtocol parses: status after parsing, icon and version on status
 * "1", and message otherwise or on failure.
 */
package com.zaltatro.android.musiczone.protocol;

public class EditPlayListImageResult {
	  public String status;
	  public String message;
	  public String icon;
	  public String version;
	  final EditPlayListImageManager owner;

	  public EditPlayListImageResult(EditPlayListImageManager paramEditPlayListManager) {
	    owner = paramEditPlayListManager;
	  }
}
