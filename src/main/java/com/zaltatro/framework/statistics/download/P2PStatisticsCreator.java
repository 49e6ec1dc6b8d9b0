/*
 * Parcelable creator that rebuilds a P2PStatistics from a Parcel by reading seven ints into its
 * setters; the Object-typed interface methods only delegate to the typed createStatistics and
 * createArray.
 */
package com.zaltatro.framework.statistics.download;

import android.os.Parcel;
import android.os.Parcelable;

class P2PStatisticsCreator implements Parcelable.Creator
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
	
	public P2PStatistics[] createArray(int size)
	{
		return new P2PStatistics[size];			
	}	
	
	public P2PStatistics createStatistics( Parcel source )
	{
		// Parcel reads are positional, so these seven reads must stay in the order the values were
		// written.
		P2PStatistics statistics = new P2PStatistics();
		statistics.setAvgP2P(source.readInt());
		statistics.setAvgP2S(source.readInt());
		statistics.setAvgP2SP(source.readInt());
		statistics.setAvgSrc(source.readInt());
		statistics.setPerValidSrc(source.readInt());
		statistics.setPerP2PDown(source.readInt());
		statistics.setPerDuplicate(source.readInt());
		return statistics;
	}
}
