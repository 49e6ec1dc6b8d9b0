// Stand-in for the 360 mobile assistant update SDK (360手机助手): update information, as the update dialog reads it.
// The SDK is not available here; no information says that an update exists.
package com.appstore.sdk.core;

public class PartnerUpdateInfo {
	/** Size of the download through the assistant, in bytes. */
	public long patchSize;
}
