/*
 * Formats durations, timestamps and dates as text and parses "yyyy-MM-dd HH:mm:ss" strings back to
 * epoch milliseconds, using SimpleDateFormat in the default time zone.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.android.app.startup.AppStartup;
import com.zaltatro.android.app.startup.PlaybackManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil
{
    public static String formatDuration(Context context, long timeInSecond)
    {
        // Below an hour it prints total minutes and seconds, so 125 becomes "2:05"; from 3600 it
        // prints h:mm:ss, so 3725 becomes "1:02:05".
        final String durationformat = timeInSecond < 3600 ? "%2$d:%5$02d" : "%1$d:%3$02d:%5$02d";

        return String.format(durationformat, timeInSecond / 3600, // hours
                timeInSecond / 60, // number of seconds converted to minutes
                (timeInSecond / 60) % 60, // converted seconds to minutes, then
                // wrapped around hour boundary
                timeInSecond, // number of seconds
                timeInSecond % 60 // number of seconds wrapped around minute
                // boundary
                );
    }
    
    
    /**
     * 把时间戳毫秒数转成日期字符串
     */
    public static String formatDateMillis(String pattern, long timeMillis)
    {
        // An invalid pattern returns "" instead of throwing, whereas formatDate below lets the
        // exception through.
        String result = "";
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            result = sdf.format(new Date(timeMillis));
        }
        catch (Exception e)
        {
        }
        return result;
    }    
    public static String formatDate(Date date, String pat)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(pat);
        return sdf.format(date);
    }

    /**
     * 获取当前系统时间，“yyyy-MM-dd HH:mm:ss”字符串格式
     */
    public static String now()
    {
    	Date date = new Date();
    	
        return formatDate(date, "yyyy-MM-dd HH:mm:ss");

    }
    
    /**
     * 获取记录的时间（未设置时取备用时间），“yyyy-MM-dd HH:mm:ss”字符串格式
     */
    public static String currentDateTime()
    {
    	// startTimeMillis of -1 means no start time was recorded, so
    	// PlaybackManager.lastUpdateTime is used instead.
    	Date date = new Date ((AppStartup.startTimeMillis == -1) ? PlaybackManager.lastUpdateTime : AppStartup.startTimeMillis);
    	return formatDate(date, "yyyy-MM-dd HH:mm:ss");

    }
    
    public static long parseDateTime(String datetime) 
	{
    	SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Empty, null or unparsable text returns -1; parse reads only the leading part that
		// matches the pattern.
		long date = -1;
		
		try 
		{
			if(!TextUtils.isEmpty(datetime))
			{
				date =  sf.parse(datetime).getTime();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return date;
	}
}
