package com.zaltatro.framework.user;

/**
 * The device and privilege sync reply, decoded by DeviceInfoSyncResponseParser and handed to
 * PlayerBridge.applyConfig. status is the reply's status byte (0x90 = the other fields were read);
 * the other fields are the reply's numbers as text, and the user name, null when absent.
 */
public class DeviceInfoSyncResult {

	public int status;
	public String productId;
	public String productType;
	public String quality;
	public String firstFlag;
	public String secondFlag;
	public String thirdFlag;
	public String startTime;
	public String endTime;
	public String fourthFlag;
	public String fifthFlag;
	public String extraValue;
	public String userName;
}
