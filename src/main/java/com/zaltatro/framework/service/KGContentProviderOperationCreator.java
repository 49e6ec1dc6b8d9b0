/*
 * Parcelable creator that rebuilds a KGContentProviderOperation from a parcel by reading one
 * ContentProviderOperation into its contentOperation field.
 */
package com.zaltatro.framework.service;

import android.content.ContentProviderOperation;
import android.os.Parcel;
import android.os.Parcelable;

class KGContentProviderOperationCreator implements Parcelable.Creator {

    public KGContentProviderOperation[] newOperationArray(int size) {
        return new KGContentProviderOperation[size];
    }

    public KGContentProviderOperation readOperation(Parcel source) {
        KGContentProviderOperation operation = new KGContentProviderOperation();
        // Only a single parcelable is read, loaded with ContentProviderOperation's class loader,
        // so the writing side must put exactly that value first.
        operation.contentOperation = (ContentProviderOperation) source.readParcelable(ContentProviderOperation.class.getClassLoader());
        return operation;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readOperation(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newOperationArray(size);
    }
}
