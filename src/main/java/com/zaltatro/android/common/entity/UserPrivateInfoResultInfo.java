/*
 * Carries a user's private profile and VIP details between Android components as a Parcelable: one
 * boolean, twenty strings (the error text among them) and four ints. writeToParcel writes all 25
 * fields in declaration order, with the boolean as 1 or 0. The private Parcel constructor, reached
 * through CREATOR, reads them back in exactly that order. The public accessors reach the fields
 * under other names, so the setter a caller uses decides which field a value lands in.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's private info (UserPrivateInfoDetailParser fills it from the reply's "list"). The
 * accessor names do not match the reply keys: the parser's setter for each key decides the field,
 * e.g. the nickname is setCity/getCity, the account name setBirthday/getBirthday, sex setLevel/getLevel.
 */
public class UserPrivateInfoResultInfo implements Parcelable {

	/**
	 * enabled is the only field whose accessor pair, isEnabled/setEnabled, bears its own name.
	 */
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
	private String error;

	/**
	 * Strings start null, ints 0 and enabled false until setters run.
	 */
	public UserPrivateInfoResultInfo() {
	}

	/**
	 * Being private, this constructor is reached only through CREATOR. Each read must follow
	 * writeToParcel's order, or values shift: swapping the first two readString calls would put
	 * the uid value into userName.
	 */
	private UserPrivateInfoResultInfo(Parcel in) {
		// Any nonzero int reads as true, which matches the 1 or 0 that writeToParcel writes.
		enabled = in.readInt() != 0;
		uid = in.readString();
		userName = in.readString();
		nickName = in.readString();
		secureEmail = in.readString();
		loginEmail = in.readString();
		phone = in.readString();
		birthday = in.readString();
		province = in.readString();
		photo = in.readString();
		city = in.readString();
		lastLogin = in.readString();
		isVip = in.readString();
		vipType = in.readString();
		vipTypeName = in.readString();
		vipBegin = in.readString();
		vipExpire = in.readString();
		vipCheckout = in.readString();
		// sex is read as an int after the seventeen strings from uid to vipCheckout; reading it as
		// a string would shift every field after it.
		sex = in.readInt();
		signature = in.readString();
		tags = in.readString();
		musicAge = in.readInt();
		unread = in.readInt();
		open = in.readInt();
		error = in.readString();
	}

	public static final Parcelable.Creator<UserPrivateInfoResultInfo> CREATOR = new Parcelable.Creator<UserPrivateInfoResultInfo>() {
		public UserPrivateInfoResultInfo createFromParcel(Parcel in) {
			return new UserPrivateInfoResultInfo(in);
		}

		public UserPrivateInfoResultInfo[] newArray(int size) {
			return new UserPrivateInfoResultInfo[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		// The boolean is written as an int so that the constructor can read it with readInt.
		out.writeInt(enabled ? 1 : 0);
		out.writeString(uid);
		out.writeString(userName);
		out.writeString(nickName);
		out.writeString(secureEmail);
		out.writeString(loginEmail);
		out.writeString(phone);
		out.writeString(birthday);
		out.writeString(province);
		out.writeString(photo);
		out.writeString(city);
		out.writeString(lastLogin);
		out.writeString(isVip);
		out.writeString(vipType);
		out.writeString(vipTypeName);
		out.writeString(vipBegin);
		out.writeString(vipExpire);
		out.writeString(vipCheckout);
		out.writeInt(sex);
		out.writeString(signature);
		out.writeString(tags);
		out.writeInt(musicAge);
		out.writeInt(unread);
		out.writeInt(open);
		out.writeString(error);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getGender() {
		return uid;
	}

	public void setGender(String uid) {
		this.uid = uid;
	}

	/**
	 * getBirthday reads userName; the birthday field itself is reached through
	 * getSchool/setSchool.
	 */
	public String getBirthday() {
		return userName;
	}

	public void setBirthday(String userName) {
		this.userName = userName;
	}

	public String getCity() {
		return nickName;
	}

	public void setCity(String nickName) {
		this.nickName = nickName;
	}

	/** The parsers keep the reply's "error" text here when the status is not 1. */
	public void setNickname(String error) {
		this.error = error;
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

	/**
	 * getProvince reads photo, while the province field is reached through getCompany/setCompany;
	 * keep the two apart when adding accessors.
	 */
	public String getProvince() {
		return photo;
	}

	public void setProvince(String photo) {
		this.photo = photo;
	}

	/**
	 * getHobby reads city; getCity reads nickName instead.
	 */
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

	/**
	 * getStatus returns musicAge, not a reply status; the reply's error text goes in through
	 * setNickname.
	 */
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

	/**
	 * getScore reads open, the last int in the parcel, just before the error string.
	 */
	public int getScore() {
		return open;
	}

	public void setScore(int open) {
		this.open = open;
	}


}
