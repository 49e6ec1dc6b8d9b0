/*
 * Pairs a file path with its size text and passes the pair between Android components as a
 * Parcelable. writeToParcel writes the path and then the size, and CREATOR reads them back in that
 * order into an object made with the no-argument constructor.
 */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialFileInfo implements Parcelable {

	private String filePath;
	private String fileSize;

	/**
	 * CREATOR needs this constructor: it builds an empty object and then sets both fields from the
	 * parcel.
	 */
	public SpecialFileInfo() {
	}

	/** A file the scan set apart (e.g. too small or unplayable), with its size as shown. */
	public SpecialFileInfo(String filePath, String fileSize) {
		this.filePath = filePath;
		this.fileSize = fileSize;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}


	public int describeContents() {
		return 0;
	}

	/** Field order here must match CREATOR.createFromParcel below. */
	public void writeToParcel(Parcel dest, int flags) {
		// Either string may be null; Parcel writes a null string and reads it back as null.
		dest.writeString(filePath);
		dest.writeString(fileSize);
	}

	public static final Parcelable.Creator<SpecialFileInfo> CREATOR = new Parcelable.Creator<SpecialFileInfo>() {
		public SpecialFileInfo createFromParcel(Parcel in) {
			SpecialFileInfo item = new SpecialFileInfo();
			item.filePath = in.readString();
			item.fileSize = in.readString();
			return item;
		}

		public SpecialFileInfo[] newArray(int size) {
			return new SpecialFileInfo[size];
		}
	};
}
