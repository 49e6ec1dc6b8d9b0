// Stand-in for the 360 mobile assistant update SDK (360手机助手, obfuscated form): update information.
// a: the update can be installed; d: the information is valid; f: the size. It is the SDK's
// PartnerUpdateInfo, which the update dialog reads after the message hands it on.
package com.e.a.a;

import com.appstore.sdk.core.PartnerUpdateInfo;

public class f extends PartnerUpdateInfo {
	public boolean a;
	public boolean d;
	public long f;
}
