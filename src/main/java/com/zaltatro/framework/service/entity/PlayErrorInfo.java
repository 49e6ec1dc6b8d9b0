package com.zaltatro.framework.service.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Why playback failed, handed from the service to the player screen. */
public class PlayErrorInfo implements Parcelable {

	private int errorType;
	private String message;

	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/** The media player failed for an unknown reason. */
	public static final int TYPE_MEDIAPLAYER_UNKNOWN_ERROR = 1;
	/** The media player reported an error. */
	public static final int TYPE_MEDIAPLAYER_ERROR = 2;
	/** Downloading the net song timed out. */
	public static final int TYPE_NET_DOWNLOAD_TIMEOUT = 3;
	public static final int ERROR_DOWNLOAD_TIMEOUT = TYPE_NET_DOWNLOAD_TIMEOUT;
	/** The song has no playable source. */
	public static final int ERROR_NO_RESOURCE = 4;

	public int describeContents() {
		return 0;
	}

	/** Field order here must match CREATOR.createFromParcel below. */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(errorType);
		dest.writeString(message);
	}

	public static final Parcelable.Creator<PlayErrorInfo> CREATOR = new Parcelable.Creator<PlayErrorInfo>() {
		public PlayErrorInfo createFromParcel(Parcel in) {
			PlayErrorInfo item = new PlayErrorInfo();
			item.errorType = in.readInt();
			item.message = in.readString();
			return item;
		}

		public PlayErrorInfo[] newArray(int size) {
			return new PlayErrorInfo[size];
		}
	};
}
