/*
 * Decodes bitmaps from resources or file paths at a reduced sample size fitted to a target width
 * and height, optionally forcing a mutable result, and supplies screen-based target sizes and
 * dp-to-pixel conversion. Each decode runs twice: a bounds-only pass fills the image size into the
 * options, calculateInSampleSize turns that size and the target into a sample size, and a second
 * pass decodes the pixels. An out-of-memory error during decoding yields null instead of
 * propagating.
 */
package com.zaltatro.android.app.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import com.zaltatro.android.common.entity.ScreenSize;
import com.zaltatro.android.common.popup.CommonUtils;

/**
 * 通用的Bitmap加载工具类
 */

public class BitmapLoader {
	/**
	 * Returns the smaller of the rounded height and width ratios, or 1 when the image already fits
	 * both limits. Example: a 2000 wide by 1000 high image against a 480 by 854 target gives a
	 * height ratio of 1.17, rounded to 1, and a width ratio of 4.17, rounded to 4, so the result
	 * is 1; a 1080 by 1920 image against the same target gives 2 from both ratios.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		  // Raw height and width of image
		    final int height = options.outHeight;
		    final int width = options.outWidth;
		    int inSampleSize = 1;

		    if (height > reqHeight || width > reqWidth) {

		        // Calculate ratios of height and width to requested height and width
		        final float heightRatio = (float)height / (float)reqHeight;
		        final float widthRatio = (float)width / (float)reqWidth;

		        // Choose the smallest ratio as inSampleSize value.
		        inSampleSize = Math.round(heightRatio);
		        final int temp = Math.round(widthRatio);
		        if(inSampleSize >= temp){
		        	inSampleSize = temp;
		        }
		    }

		    return inSampleSize;
	}
	
	    /**
	     * @param size size[0] = image width,size[1] = image height
	     * @param mutable if true, the returned bitmap is mutable
	     * @return maybe null if out of memory
	     */
	    public static Bitmap decodeResource(Resources res, int resId,int size[],boolean mutable){
	    	Bitmap bmp = null;
	    	try{
		    	final BitmapFactory.Options options = new BitmapFactory.Options();
		        // With inJustDecodeBounds set, the decoder only fills outWidth and outHeight,
		        // which calculateInSampleSize needs; size must hold at least the width followed by
		        // the height.
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeResource(res, resId, options);
		        options.inSampleSize = calculateInSampleSize(options, size[0], size[1]);
		        // Cleared so that the second decode returns pixels; if it stayed set, that call
		        // would return no bitmap.
		        options.inJustDecodeBounds = false; 
		        if(mutable)
		        	com.zaltatro.framework.common.utils.ReflectUtil.setBooleanField(options, "inMutable", true);
		        bmp = BitmapFactory.decodeResource(res, resId, options);
		        
		        // If the decoder still produced an immutable bitmap, a mutable copy replaces it
		        // and the original is recycled to release its pixels.
		        if(mutable && bmp != null && !bmp.isRecycled()){
			        if(!bmp.isMutable()){
						Bitmap newbmp = bmp.copy(bmp.getConfig(), true);
						bmp.recycle();
						bmp = newbmp;
					}
		        }
	    	}catch (OutOfMemoryError e) {
	    		bmp = null;
	    		e.printStackTrace();
			}
	        return bmp;
	    }
	    
	    /**
	     * @param pathName
	     * @param size size[0] = image width,size[1] = image height
	     * @param mutable if true, the returned bitmap is mutable
	     * @return maybe null if out of memory
	     */
	    public static Bitmap decodeFile(String pathName, int[] size,boolean mutable){
	    	Bitmap bmp = null;
	    	try{
		    	final BitmapFactory.Options options = new BitmapFactory.Options();
		    	options.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(pathName, options);
		        options.inSampleSize = calculateInSampleSize(options, size[0], size[1]);
		        options.inJustDecodeBounds = false; 
		        if(mutable)
		        	com.zaltatro.framework.common.utils.ReflectUtil.setBooleanField(options, "inMutable", true);
		       bmp = BitmapFactory.decodeFile(pathName, options);
		        if(mutable && bmp != null && !bmp.isRecycled()){
			        if(!bmp.isMutable()){
						Bitmap newbmp = bmp.copy(bmp.getConfig(), true);
						bmp.recycle();
						bmp = newbmp;
					}
		        }
	    	}catch (OutOfMemoryError e) {
	    		bmp = null;
	    		e.printStackTrace();
			}
	        return bmp;
	    }
	    
	    /**
	     * Returns width then height, the order decodeResource and decodeFile read: 480 by 854 on
	     * the HSCREEN type, 320 by 480 otherwise.
	     */
	    public static int[] getPlayerImageSize(Context context){
	    	int size[] = new int[2];
	    	if (CommonUtils.getScreenType(context) == ScreenSize.HSCREEN) {
	    		size[0] = 480;
	    		size[1] = 854;
			}else{
				size[0] = 320;
	    		size[1] = 480;
			}
	    	return size;
	    }
	    
	    /**
	     * Converts using the display density, so at density 1.5 a value of 10 dp gives 15 pixels;
	     * dpToPixels computes the same result.
	     */
	    static public float dpToPx(Context cx, float dp)
	    {
	        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, cx.getResources().getDisplayMetrics());
	    }
	    
	    static public float dpToPixels(Context context, float dp)
	    {
	    	return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	    }
}
