// Stand-in for the 360 mobile assistant update SDK (360手机助手): update information. valid: the information
// holds; installable: the update can be installed. It is the SDK's PartnerUpdateInfo that the settings
// dialog reads after the message hands it on.
package com.partner.store.update;

public class PartnerUpdateInfo extends com.partner.patch.sdk.PartnerUpdateInfo {
	public boolean valid;
	public boolean installable;
}
