// Stand-in for the 360 mobile assistant update SDK (360手机助手): update information, as the settings update dialog reads it.
// The SDK is not available here; no information says that an update exists.
package com.partner.patch.sdk;

public class PartnerUpdateInfo {
	/** The update is a patch (saves traffic) rather than a full package. */
	public boolean incrementalUpdate;
	/** Size of the download, in bytes. */
	public long size;
}
