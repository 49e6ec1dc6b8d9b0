// Stand-in for the 91 assistant update SDK (91助手): the result of an update check, as the update
// dialogs read it. The SDK is not available here; no result says that an update exists.
package com.market.sdk.update;

public class UpdateResult {
	/** 0 or 1: no update through the assistant; 2: an update. */
	public int code;
	/** 0/1: the assistant is to be installed or updated first; 2/3: it is used as it is. */
	public int partnerState;
	/** Size of the download through the assistant, in bytes. */
	public long packageSize;
}
