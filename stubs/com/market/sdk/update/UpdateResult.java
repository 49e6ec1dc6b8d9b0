// Stand-in for the 91 assistant update SDK (91助手): the result of an update check. code 0 or 1 means no
// update through the assistant, 2 an update. It is the SDK's UpdateResult that the settings dialog
// reads after the message hands it on.
package com.market.sdk.update;

public class UpdateResult extends com.partner.update.sdk.UpdateResult {
	public int code;
}
