// Stand-in for the 91 assistant update SDK (91助手): its check result, as the settings update dialogs read it.
// The SDK is not available here; no result says that an update exists.
package com.partner.update.sdk;

public class UpdateResult {
	/** 0/1: the assistant is to be installed or updated first; 2/3: it is used as it is. */
	public int partnerState;
	/** Size of the download through the assistant, in bytes. */
	public long packageSize;
}
