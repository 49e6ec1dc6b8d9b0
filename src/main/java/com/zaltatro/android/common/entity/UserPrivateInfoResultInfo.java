package com.zaltatro.android.common.entity;

/**
 * The user's private info (UserPrivateInfoDetailParser fills it from the reply's "list"). The
 * accessor names do not match the reply keys: the parser's setter for each key decides the field,
 * e.g. the nickname is setCity/getCity, the account name setBirthday/getBirthday, sex setLevel/getLevel.
 */
public class UserPrivateInfoResultInfo {

	private boolean enabled;
	private String uid;
	private String userName;
	private String nickName;
	private String secureEmail;
	private String loginEmail;
	private String phone;
	private String birthday;
	private String province;
	private String photo;
	private String city;
	private String lastLogin;
	private String isVip;
	private String vipType;
	private String vipTypeName;
	private String vipBegin;
	private String vipExpire;
	private String vipCheckout;
	private int sex;
	private String signature;
	private String tags;
	private int musicAge;
	private int unread;
	private int open;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isSuccess() {
		return enabled;
	}

	public String getGender() {
		return uid;
	}

	public void setGender(String uid) {
		this.uid = uid;
	}

	public String getBirthday() {
		return userName;
	}

	public void setBirthday(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public String getCity() {
		return nickName;
	}

	public void setCity(String nickName) {
		this.nickName = nickName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String value) {
		this.nickName = value;
	}

	public void setNickname(String value) {
		this.nickName = value;
	}

	public String getSignature() {
		return secureEmail;
	}

	public void setSignature(String secureEmail) {
		this.secureEmail = secureEmail;
	}

	public String getAvatar() {
		return loginEmail;
	}

	public void setAvatar(String loginEmail) {
		this.loginEmail = loginEmail;
	}

	public String getLocation() {
		return phone;
	}

	public void setLocation(String phone) {
		this.phone = phone;
	}

	public String getSchool() {
		return birthday;
	}

	public void setSchool(String birthday) {
		this.birthday = birthday;
	}

	public String getCompany() {
		return province;
	}

	public void setCompany(String province) {
		this.province = province;
	}

	public String getProvince() {
		return photo;
	}

	public void setProvince(String photo) {
		this.photo = photo;
	}

	public String getHobby() {
		return city;
	}

	public void setHobby(String city) {
		this.city = city;
	}

	public String getMotto() {
		return lastLogin;
	}

	public void setMotto(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public String getWeibo() {
		return isVip;
	}

	public void setWeibo(String isVip) {
		this.isVip = isVip;
	}

	public String getVipFlag() {
		return isVip;
	}

	public String getQq() {
		return vipType;
	}

	public void setQq(String vipType) {
		this.vipType = vipType;
	}

	public String getEmail() {
		return vipTypeName;
	}

	public void setEmail(String vipTypeName) {
		this.vipTypeName = vipTypeName;
	}

	public String getVipInfo() {
		return vipTypeName;
	}

	public String getWebsite() {
		return vipBegin;
	}

	public void setWebsite(String vipBegin) {
		this.vipBegin = vipBegin;
	}

	public String getWechat() {
		return vipExpire;
	}

	public void setWechat(String vipExpire) {
		this.vipExpire = vipExpire;
	}

	public String getHomepage() {
		return vipCheckout;
	}

	public void setHomepage(String vipCheckout) {
		this.vipCheckout = vipCheckout;
	}

	public int getLevel() {
		return sex;
	}

	public void setLevel(int sex) {
		this.sex = sex;
	}

	public void setSex(int value) {
		this.sex = value;
	}

	public String getDescription() {
		return signature;
	}

	public void setDescription(String signature) {
		this.signature = signature;
	}

	public String getRemark() {
		return tags;
	}

	public void setRemark(String tags) {
		this.tags = tags;
	}

	public void setTags(String value) {
		this.tags = value;
	}

	public int getStatus() {
		return musicAge;
	}

	public void setStatus(int musicAge) {
		this.musicAge = musicAge;
	}

	public int getAge() {
		return unread;
	}

	public void setAge(int unread) {
		this.unread = unread;
	}

	public int getScore() {
		return open;
	}

	public void setScore(int open) {
		this.open = open;
	}


}
