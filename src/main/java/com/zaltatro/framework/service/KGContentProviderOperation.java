package com.zaltatro.framework.service;

import android.content.ContentProviderOperation;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One database operation queued in the background service (KugouBackgroundService
 * addPendingOperations / applyPendingOperations), parcelled as the ContentProviderOperation it
 * wraps; KGContentProviderOperationCreator reads it back.
 */
public class KGContentProviderOperation implements Parcelable {
	public static final Parcelable.Creator CREATOR = new KGContentProviderOperationCreator();

	ContentProviderOperation contentOperation;

	public ContentProviderOperation toContentProviderOperation() {
		return contentOperation;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(contentOperation, flags);
	}
}
