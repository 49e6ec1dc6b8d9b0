// Stand-in for the 91 assistant update SDK (91助手): the listener of an update check.
package com.market.sdk.update;

public interface UpdateListener {
	void onResult(UpdateResult result);
}
