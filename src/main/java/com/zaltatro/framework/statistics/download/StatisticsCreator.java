/*
 * Parcelable creator that rebuilds a Statistics object from a Parcel by assigning its fields
 * directly; the untyped interface methods delegate to createStatistics and createArray.
 */
package com.zaltatro.framework.statistics.download;

import android.os.Parcel;
import android.os.Parcelable;

class StatisticsCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel source) 
	{
		return createStatistics(source);
	}
	
	@Override
	public Object[] newArray(int size) 
	{
		return createArray(size);
	}
	
	public Statistics[] createArray(int size)
	{
		return new Statistics[size];			
	}	
	
	public Statistics createStatistics( Parcel source )
	{
		Statistics statistics = new Statistics();	
		
		statistics.totalSize=source.readLong();
		statistics.downloadedSize=source.readLong();
		statistics.startTime=source.readLong();
		statistics.endTime=source.readLong();
		statistics.elapsedTime=source.readLong();
		// The flag travels as an int, and only 1 gives true, so 0 or any other value reads as
		// false; the five longs before it must keep their written order.
		statistics.finished=(source.readInt()==1);
		statistics.status=source.readInt();
		
		return statistics;
	}
}
