/*
 * Loads bitmaps from file paths or resource ids and wraps them as Drawables. Each bitmap is cached
 * under a string key (the path, or the id as text) through a WeakReference, so the garbage
 * collector may still free it. Every load first calls recycleExcept with its own key, so the cache
 * keeps at most one bitmap. Drawables handed out earlier for other keys then wrap recycled bitmaps
 * and must not be drawn. createStateDrawable separately builds pressed/normal state lists.
 */
package com.zaltatro.framework.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public class DrawableCache {
	private static HashMap cache = new HashMap(0);
	
	/**
	 * 从文件加载图片
	 * @param path 	文件路径
	 * @return 성공하면 drawable，실패하거나 관련된 파일이 없을 경우null
	 */
	public static Drawable loadDrawable(String path) {
		if (path == null) {
			return null;
		}
		
		// 每次最多只保留一张图片的内存。
		recycleExcept(path);
		
		Bitmap bm = null;
		// A key whose weak reference has been cleared is decoded again and its entry replaced; a
		// decode that throws or returns null yields null and leaves any old entry in place.
		if( cache.containsKey(path) ){
			WeakReference reference = (WeakReference) cache.get(path);
			Bitmap temp = (Bitmap) reference.get();
			if( temp != null ){
				return toDrawable(temp);
			} else {
				try {
					bm = BitmapUtils.decodeFile(path);
				} catch (Exception e) {
					bm = null;
				}				
				if( bm != null ){
					reference = new WeakReference( bm );
					cache.put(path, reference);
					return toDrawable(bm);
				} else {
					return null;
				}
			}
		} else {
			try
			{
				bm = BitmapUtils.decodeFile(path);
			}
			catch (Exception e)
			{
				bm = null;
			}
			if( bm != null ){
				WeakReference reference = new WeakReference( bm );
				cache.put(path, reference);
				return toDrawable(bm);
			} else {
				return null;
			}
		}
	}

	
	/**
	 * 从资源加载图片
	 * @param id图片资源的ID
	 * @return 성공하면 drawable，실패하거나 관련된 파일이 없을 경우null
	 */
	public static Drawable loadDrawableById(Context context, int id) {
		// Ids of 0 or below return null; the id is keyed as its decimal text, so 42 is stored
		// under "42", and the Context is used only to reach application resources for decoding.
		if (id <= 0) {
			return null;
		}
		
		// 每次最多只保留一张图片的内存。
		recycleExcept("" + id);
		
		Bitmap bm = null;
		if( cache.containsKey("" + id) ){
			WeakReference reference = (WeakReference) cache.get("" + id);
			Bitmap temp = (Bitmap) reference.get();
			if( temp != null ){
				return toDrawable(temp);
			} else {
				try {
					Resources res = context.getApplicationContext().getResources();
					bm = BitmapUtils.decodeResource(res, id);
				} catch (Exception e) {
					bm = null;
				}
				if( bm != null ){
					reference = new WeakReference( bm );
					cache.put("" + id, reference);
					return toDrawable(bm);
				} else {
					return null;
				}
			}
		} else {
			try {
				Resources res = context.getApplicationContext().getResources();
				bm = BitmapUtils.decodeResource(res, id);
			} catch (Exception e) {
				bm = null;
			}
			if( bm != null ){
				WeakReference reference = new WeakReference( bm );
				cache.put("" + id, reference);
				return toDrawable(bm);
			} else {
				return null;
			}
		}
	}

	
	/**
	 * 回收并移除除指定键以外的所有缓存图片。<br>
	 * 加载新图片时调用。<br>
	 * @param path 保留的键
	 */
	public static void recycleExcept(String path) {
		// Recycles the bitmap of each other key that is still alive and not yet recycled, then
		// removes that entry; the entry for path is left untouched, and a key whose value is null
		// stays in the map.
		Iterator it = cache.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();

			if (!key.equals(path)) {
				WeakReference ref = (WeakReference) cache.get(key);
				if (ref != null) {
					Bitmap bm = (Bitmap) ref.get();
					if (bm != null && !bm.isRecycled()) {
						bm.recycle();
					}
					cache.remove(key);
				}
			}
		}
	}
	
	private static Drawable toDrawable(Bitmap bitmap){
		return new BitmapDrawable(bitmap);
	}
	
	/**
	 * 根据按键状态创建drawable对象。
	 * @param normal 普通状态
	 * @param pressed 按下或获得焦点时的状态
	 * @return 按状态切换的drawable对象
	 */
	public static Drawable createStateDrawable(Drawable normal, Drawable pressed){
		// StateListDrawable uses the first entry whose states match, so order decides. While the
		// window lacks focus the normal image shows even when pressed; otherwise pressed, or
		// focused and enabled, shows pressed. Enabled shows normal, focused but disabled shows
		// pressed, and anything else falls to the wildcard normal.
		StateListDrawable localStateListDrawable = new StateListDrawable();
	    localStateListDrawable.addState(new int[] { -android.R.attr.state_window_focused, android.R.attr.state_enabled }, normal);
	    localStateListDrawable.addState(new int[] { -android.R.attr.state_window_focused, -android.R.attr.state_enabled }, normal);
	    localStateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
	    localStateListDrawable.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_enabled }, pressed);
	    localStateListDrawable.addState(new int[] { android.R.attr.state_enabled }, normal);
	    localStateListDrawable.addState(new int[] { android.R.attr.state_focused }, pressed);
	    localStateListDrawable.addState(StateSet.WILD_CARD, normal);
	    return localStateListDrawable;
	}
}
