// Stand-in for the 360 mobile assistant update SDK (360手机助手): update information, as the update
// dialogs read it. The SDK is not available here; no information says that an update exists.
package com.partner.store.update;

public class PartnerUpdateInfo {
	/** The information holds. */
	public boolean valid;
	/** The update can be installed. */
	public boolean installable;
	/** The update is a patch (saves traffic) rather than a full package. */
	public boolean incrementalUpdate;
	/** Size of the download, in bytes. */
	public long size;
}
