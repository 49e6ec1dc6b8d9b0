/*
 * Parcelable creator that rebuilds SlidingMenu.SavedState from a parcel and allocates typed arrays
 * of it; the untyped interface methods delegate to the typed ones.
 */
package com.zaltatro.android.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator {

    public SavedStateCreator() {
    	super();
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createSavedState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }
    
    public SlidingMenu.SavedState createSavedState(Parcel parcel) {
        return new  SlidingMenu.SavedState(parcel);
    }
    
    public SlidingMenu.SavedState[] newSavedStateArray(int size) {
		return new SlidingMenu.SavedState[size];
	}

}
