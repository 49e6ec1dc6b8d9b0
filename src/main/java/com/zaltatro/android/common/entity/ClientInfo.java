/*
 * A plain holder for facts about the running client: app and API version strings, device
 * identifiers, platform, network type, system, screen resolution, model, key, app id and SDK
 * level, with no logic beyond getters and setters. Every field starts null, or 0 for sdk, and the
 * setters store what they are given without checks.
 */
package com.zaltatro.android.common.entity;

public class ClientInfo {

	/**
	 * version and apiVersion are free-form strings; nothing here parses or compares them.
	 */
	private String version;
	private String apiVersion;
	private String imei;
	private String platId;
	private String platform;
	private String channel;
	private String netType;
	private String system;
	private String resolution;
	private String model;
	private String key;
	private String appId;
	/**
	 * The only numeric field, kept as an int, unlike the version strings above.
	 */
	private int sdk;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getPlatId() {
		return platId;
	}

	public void setPlatId(String platId) {
		this.platId = platId;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getAppId() {
		return appId;
	}

	public int getSdk() {
		return sdk;
	}

	public void setSdk(int sdk) {
		this.sdk = sdk;
	}


}
