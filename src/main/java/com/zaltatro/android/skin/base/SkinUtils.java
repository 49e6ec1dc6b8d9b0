/*
 * Keeps the app's skin state, a background choice and a theme colour, in the SkinSettings store
 * and builds drawables, colour lists and seek bar styles from it. Each getter reads its setting
 * once and then serves a static field, and each setter writes the store and the field together, so
 * the two stay in step within a process. The background is one of three kinds: a built-in resource
 * picked by index and screen size, a downloaded image file, or a user's image file. The setters
 * for each kind clear the flags of the others. getBackgroundDrawable resolves that choice and,
 * when an image cannot be loaded, resets to the first built-in background.
 */
package com.zaltatro.android.skin.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.widget.SeekBar;

import com.zaltatro.android.app.AppConfig;
import com.zaltatro.android.common.constant.DirectoryPaths;
import com.zaltatro.android.common.popup.CommonUtils;
import com.zaltatro.android.skin.SkinGridAdapter;
import com.zaltatro.framework.common.utils.BitmapUtils;
import com.zaltatro.framework.common.utils.DrawableCache;
import com.zaltatro.framework.common.utils.FileUtils;
import com.zaltatro.tv.android.R;

import java.util.ArrayList;

public class SkinUtils {
    /**
     * useDownloadBg, useCustomBg, useDefaultBg, useCustomColor, colorIndex and bgIdIndex cache
     * stored settings, with -1 meaning not yet read; the flags hold 1 for true and 0 for false.
     */
    private static int useDownloadBg = -1;
    private static int useCustomBg = -1;
    private static int useDefaultBg = -1;
    private static int fallbackIndex = -1;
    private static int colorIndex = -1;
    /**
     * strColor, customBgPath, downloadBgPath and customBgArray use null the same way, so a stored
     * empty string is still cached and not read again.
     */
    private static String strColor = null;
    private static String lightColor = null;
    private static String highLightColor = null;
    private static int cachedMode = -1;
    private static String cachedPath = null;
    private static String cachedName = null;
    private static String cachedKey = null;
    private static int useCustomColor = -1;
    private static int bgIdIndex = -1;
    private static int cachedStyle = -1;
    private static String customBgPath = null;
    private static String downloadBgPath = null;
    private static String customBgArray = null;
    private static int cachedVariant = -1;
    private static String cachedLabel = null;
    
    /**
     * Priority is the custom image, then the downloaded image, then the built-in background; with
     * no flag set, the built-in background for the stored index is loaded directly.
     */
    public static Drawable getBackgroundDrawable(Context context) {
        boolean useCustom = isUseCustomBg(context);
        boolean useDefault = isUseDefaultBg(context);
        boolean useDownload = isUseDownloadBg(context);
        if(useCustom || useDefault || useDownload) {
        	Drawable drawable = null;
        	if(useCustom) {
        		drawable = DrawableCache.loadDrawable(getCustomBgPath(context));
	        } else if(useDownload) {
	        	drawable = DrawableCache.loadDrawable(getDownloadBgPath(context));
	        } else {
	        	drawable = getDefaultBackground(context);
	        }
	        // A missing or unreadable image file gives null here; resetting the choice before
	        // loading the resource makes later calls go straight to built-in background 0 instead
	        // of retrying the file.
	        if(drawable == null) {
	            resetBackground(context);
	            drawable = DrawableCache.loadDrawableById(context, getBgResId(context));
	        }
	    	return drawable;
        } else {
            return DrawableCache.loadDrawableById(context, getBgResId(context));
        }
    }
    
    /**
     * Returns the file path of a custom or downloaded background, custom first, and null when a
     * built-in background is in use.
     */
    public static String getBackgroundPath(Context context) {
    	boolean useCustom = isUseCustomBg(context);
        boolean useDownload = isUseDownloadBg(context);
    	if(useCustom) {
    		return getCustomBgPath(context);
    	}
    	if(useDownload) {
    		return getDownloadBgPath(context);
    	}
    	return null;
    }
    
    private static Drawable getDefaultBackground(Context context) {
        return DrawableCache.loadDrawableById(context, getBgResId(context));
    }
    
    /**
     * Deletes every candidate download file whether or not it exists; the stored download flag and
     * path are left as they are.
     */
    public static void clearDownloadBgFiles(Context context){
    	String[] paths = getDownloadBgPaths(context);
      for(String path : paths) {
    	FileUtils.deleteRecursive(path);
      }
    }

    /**
     * Builds one path per download thumbnail, numbered from zero; for example index 2 gives the
     * directory prefix followed by "bg_skin_download_2.jpg". No file is checked or created.
     */
    public static String[] getDownloadBgPaths(Context context) {
    	String prefix = DirectoryPaths.CUSTOM_BG_DIR;
        String[] result = new String[SkinGridAdapter.downloadThumbIds.length];
        for(int i = 0; i < SkinGridAdapter.downloadThumbIds.length; i++) {
        	StringBuilder sb = new StringBuilder(String.valueOf(prefix));
        	sb.append("bg_skin_download_");
        	sb.append(i);
        	sb.append(".jpg");
        	result[i] = sb.toString();
        }
    	return result;
    }
    
    /**
     * Two states: a flat skin-colour layer, and the skin colour under a faint black overlay that
     * darkens it slightly.
     */
    public static Drawable getDarkLayerDrawable(Context context) {
        int skinColor = getSkinColor(context);
        Drawable bckground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{skinColor, skinColor});
        Drawable layer = new ColorDrawable(Color.parseColor("#19000000"));
        LayerDrawable lDrawable = new LayerDrawable(new Drawable[]{bckground, layer});
        Drawable pressed = new LayerDrawable(new Drawable[]{new ColorDrawable(skinColor)});
        Drawable enabled = lDrawable;
        return DrawableCache.createStateDrawable(pressed, enabled);
    }
    
    /**
     * The first state is fully transparent and the second is filled with the skin colour, the
     * reverse order of getDarkLayerDrawable.
     */
    public static Drawable getTransparentLayerDrawable(Context context) {
        int skinColor = getSkinColor(context);
        int transparent = context.getResources().getColor(R.color.transparent);
        Drawable bckground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{transparent, transparent});
        Drawable layer = new ColorDrawable(transparent);
        LayerDrawable lDrawable = new LayerDrawable(new Drawable[]{bckground, layer});
        Drawable pressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{skinColor, skinColor});
        Drawable pressed2 = new LayerDrawable(new Drawable[]{pressed});
        Drawable enabled = lDrawable;
        return DrawableCache.createStateDrawable(enabled, pressed2);
    }
    
    public static Drawable getSolidColorDrawable(Context context){
    	int skinColor = getSkinColor(context);
    	return new ColorDrawable(skinColor);
    }
    
    /**
     * Forces the alpha of the stored colour string to CC. A nine-character "#AARRGGBB" string has
     * its alpha replaced, so "#FF123456" becomes "#CC123456"; any other string gets CC inserted
     * after its first character, so "#123456" also becomes "#CC123456".
     */
    public static int getTranslucentColor(Context context) {
    	StringBuffer sb = new StringBuffer();
    	String colorStr = getStrColor(context);
    	if(colorStr.length() == 9) {
    		sb.append(colorStr.substring(0, 1));
    		sb.append("CC");
    		sb.append(colorStr.substring(3, colorStr.length()));
    	} else {
    		sb.append(colorStr.substring(0, 1));
    		sb.append("CC");
    		sb.append(colorStr.substring(1, colorStr.length()));
    		}
    	return Color.parseColor(sb.toString());
    }
    
    /**
     * Switches to a built-in background by index, clearing the file flags and paths first; an
     * index outside the table leaves every setting untouched and returns false.
     */
    public static boolean setBgIndex(Context context, int index) {
        boolean success = false;
        if ((index >= 0) && (index < AppConfig.skinBackgrounds.length)) {
            setUseDefaultBg(context, false);
            setUseCustomBg(context, false);
            setUseDownloadBg(context, false);
            setCustomBgPath(context, "");
            setDownloadBgPath(context, "");
            setBgIdIndex(context, index);
            success = true;
        }
        return success;
    }
    
    /**
     * Storing -1 as the background index leaves no built-in choice behind; getBgResId treats -1 as
     * row 0 when a resource is needed.
     */
    public static boolean setDownloadBg(Context context, String path) {
    	setUseCustomBg(context, false);
        setUseDefaultBg(context, false);
        setBgIdIndex(context, -1);
        setCustomBgPath(context, "");
        setUseDownloadBg(context, true);
        setDownloadBgPath(context, path);
        return true;
    }
    
    /**
     * Unlike setDownloadBg, this leaves the stored built-in index as it was.
     */
    public static boolean setCustomBg(Context context, String path) {
        setUseCustomBg(context, true);
        setCustomBgPath(context, path);
        setUseDefaultBg(context, false);
    	setUseDownloadBg(context, false);
    	setDownloadBgPath(context, "");
        return true;
    }
    
    /**
     * Returns to built-in background 0 with no image flags or paths; getBackgroundDrawable calls
     * this when an image fails to load.
     */
    public static void resetBackground(Context context) {
        setUseDefaultBg(context, false);
    	setUseDownloadBg(context, false);
        setUseCustomBg(context, false);
        setBgIdIndex(context, 0);
        setCustomBgPath(context, "");
        setDownloadBgPath(context, "");
    }
    
    /**
     * Transparent (colour 0) in the first state and filled with the skin colour in the second.
     */
    public static Drawable getSkinHighlightDrawable(Context context) {
        int skinColor = getSkinColor(context);
        Drawable pressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{skinColor, skinColor});
        return DrawableCache.createStateDrawable(new ColorDrawable(0), new LayerDrawable(new Drawable[]{pressed}));
    }
    
    public static int getStyleCount(Context context) {
        return 3;
    }
    
    /**
     * Replaces the alpha of a colour string with alpha times 255, truncated and written as
     * uppercase hex, and keeps only the last six characters of the input; for example ("#123456",
     * 0.7) gives 178, so the result is "#B2123456".
     */
    public static String withAlpha(String colorString, double alpha) {
        int argb = (int) (255.0D * alpha);
        return "#" + Integer.toHexString(argb).toUpperCase() + colorString.substring(colorString.length() - 6, colorString.length());
    }
    
    /**
     * Rows of AppConfig.skinBackgrounds are background indexes and columns are screen types.
     */
    public static int getBgResId(Context context) {
        int index = getBgIdIndex();
        // Column of the background table for the current screen size.
        int xmlKey = 0;
        // HSCREEN selects column 1, XSCREEN column 2, and any other screen type keeps column 0.
        switch (CommonUtils.getScreenType(context)) {
        default:
            break;
        case XSCREEN:
            xmlKey = 2;
            break;
        case HSCREEN:
            xmlKey = 1;
        }
        // A negative index, such as the -1 stored by setDownloadBg, falls back to row 0.
        if (index < 0 || index > AppConfig.skinBackgrounds.length) {
            index = 0;
        }
        return AppConfig.skinBackgrounds[index][xmlKey];
    }
    
    /**
     * Java passes the cached value by copy, so each caller must assign the result back to its own
     * field; the store is read only while the value is -1.
     */
    private static int resolveBoolSetting(int cached, int keyId, boolean defaultValue) {
        if (cached == -1) {
            cached = SkinSettings.getInstance().getBooleanRes(keyId, defaultValue) ? 1 : 0;
        }
        return cached;
    }
    
    /**
     * Same pattern for strings, with null as the unread marker; the default is returned and cached
     * when the key has no stored value.
     */
    private static String resolveStringSetting(String cached, int keyId, String defaultValue) {
        if (cached == null) {
            cached = SkinSettings.getInstance().getStringRes(keyId, defaultValue);
        }
        return cached;
    }
    
    /**
     * Same pattern for ints; a stored value of -1 cannot be told apart from unread, so it is
     * fetched from the store again on each call.
     */
    private static int resolveIntSetting(int cached, int keyId, int defaultValue) {
        if (cached == -1) {
            cached = SkinSettings.getInstance().getIntRes(keyId, defaultValue);
        }
        return cached;
    }
    
    /**
     * Writes the store and then the cache, so the next isUseDownloadBg call returns this value
     * without reading the store.
     */
    public static void setUseDownloadBg(Context context, boolean useDownload) {
        SkinSettings.getInstance().putBooleanRes(R.string.st_use_download_bg_key, useDownload);
        useDownloadBg = (useDownload ? 1 : 0);
    }
    
    public static boolean isUseDownloadBg(Context context) {
        useDownloadBg = resolveBoolSetting(useDownloadBg, R.string.st_use_download_bg_key, false);
        if (useDownloadBg != 1) return false;
        else return true;
    }
    
    public static void setUseCustomBg(Context context, boolean useCustom) {
        SkinSettings.getInstance().putBooleanRes(R.string.st_use_custom_bg_key, useCustom);
        useCustomBg = (useCustom ? 1 : 0);
    }
    
    public static boolean isUseCustomBg(Context context) {
        useCustomBg = resolveBoolSetting(useCustomBg, R.string.st_use_custom_bg_key, false);
        if (useCustomBg != 1) return false;
        else return true;
    }
    
    public static void setUseDefaultBg(Context context, boolean useDefault) {
    	SkinSettings.getInstance().putBooleanRes(R.string.st_use_default_bg_key, useDefault);
        useDefaultBg = (useDefault ? 1 : 0);
    }
    
    public static boolean isUseDefaultBg(Context context) {
        useDefaultBg = resolveBoolSetting(useDefaultBg, R.string.st_use_default_bg_key, false);
        if (useDefaultBg != 1) return false;
        else return true;
    }
    
    /**
     * An index past the end of AppConfig.themeColors wraps to 0. Along with the index, this stores
     * the colour's resource string and two brightened variants, so readers of those string
     * settings need no resource lookup.
     */
    public static void setColorIndex(Context context, int index) {
        if (index >= AppConfig.themeColors.length) {
            index = 0;
        }
        SkinSettings.getInstance().putIntRes(R.string.st_color_index_key, index);
        colorIndex = index;
        int color = context.getResources().getColor(AppConfig.themeColors[index]);
        setStrColor(context, context.getString(AppConfig.themeColors[index]));
        // BitmapUtils.adjustColor is applied with 0.1 for the light colour and 0.3 for the
        // high-light colour; "%06X" writes at least six uppercase hex digits, and all eight when
        // the alpha byte is non-zero.
        setLightColor(context, String.format("#%06X", new Object[]{Integer.valueOf(BitmapUtils.adjustColor(color, 0.1F) & 0xFFFFFFFF)}));
        setHighLightColor(context, String.format("#%06X", new Object[]{Integer.valueOf(BitmapUtils.adjustColor(color, 0.3F) & 0xFFFFFFFF)}));
    }
    
    public static int getColorIndex(Context context) {
        colorIndex = resolveIntSetting(colorIndex, R.string.st_color_index_key, 0);
        return colorIndex;
    }
    
    public static void setStrColor(Context context, String color) {
        SkinSettings.getInstance().putStringRes(R.string.st_str_color_key, color);
        strColor = color;
    }
    
    /**
     * Defaults to the string of the first theme colour when no colour has been stored.
     */
    public static String getStrColor(Context context) {
        strColor = resolveStringSetting(strColor, R.string.st_str_color_key, context.getString(AppConfig.themeColors[0]));
        return strColor;
    }
    
    /**
     * Resolves the colour resource at the stored index on every call; only the index is cached.
     */
    public static int getSkinColor(Context context) {
        return context.getResources().getColor(AppConfig.themeColors[getColorIndex(context)]);
    }
    
    public static int getColorResId(Context context) {
        int index = getColorIndex(context);
        return AppConfig.themeColors[index];
    }
    
    private static void setLightColor(Context context, String color) {
        SkinSettings.getInstance().putStringRes(R.string.st_skin_light_color_key, color);
        lightColor = color;
    }
    
    private static void setHighLightColor(Context context, String color) {
        SkinSettings.getInstance().putStringRes(R.string.st_skin_high_light_color_key, color);
        highLightColor = color;
    }
    
    /**
     * Reads the stored flag once and caches it, defaulting to false.
     */
    public static boolean isUseCustomColor(Context context) {
        useCustomColor = resolveBoolSetting(useCustomColor, R.string.st_use_custom_color_key, false);
        if (useCustomColor != 1) return false;
        else return true;
    }
    
    /**
     * Accepts any value without a range check; getBgResId replaces a negative index with 0 when it
     * is read.
     */
    public static void setBgIdIndex(Context context, int index) {
        SkinSettings.getInstance().putIntRes(R.string.st_bg_id_index_key, index);
        bgIdIndex = index;
    }
    
    /**
     * Needs no Context because the settings store is reached through its singleton.
     */
    public static int getBgIdIndex() {
        bgIdIndex = resolveIntSetting(bgIdIndex, R.string.st_bg_id_index_key, 0);
        return bgIdIndex;
    }
    
    public static boolean isSkinSupported(Context context) {
        return true;
    }
    
    public static void setCustomBgPath(Context context, String path) {
        SkinSettings.getInstance().putStringRes(R.string.st_custom_bg_key, path);
        customBgPath = path;
    }
    
    public static String getCustomBgPath(Context context) {
        customBgPath = resolveStringSetting(customBgPath, R.string.st_custom_bg_key, "");
        return customBgPath;
    }
    
    public static void setDownloadBgPath(Context context, String path) {
        SkinSettings.getInstance().putStringRes(R.string.st_download_bg_key, path);
        downloadBgPath = path;
    }
    
    public static String getDownloadBgPath(Context context) {
        downloadBgPath = resolveStringSetting(downloadBgPath, R.string.st_download_bg_key, "");
        return downloadBgPath;
    }
    
    /**
     * Joins the paths with commas, so {"a", "b"} is stored as "a,b"; an empty array stores "", and
     * null changes nothing.
     */
    public static void setCustomBgArray(Context context, String[] paths) {
    	if(paths != null && paths.length != 0) {
    		StringBuilder sb = new StringBuilder();
            for(int i = 0; i < paths.length; i++){
                try{
                	sb.append(paths[i]);
                } catch(IndexOutOfBoundsException ex) {
                	sb.append("");
                }
                sb.append(",");
            }
            // Drops the comma appended after the last path.
            sb.deleteCharAt(sb.length() - 1);
    		SkinSettings.getInstance().putStringRes(R.string.st_custom_bg_array_new_key, sb.toString());
            customBgArray = sb.toString();
        } else if(paths != null) {
        	SkinSettings.getInstance().putStringRes(R.string.st_custom_bg_array_new_key, "");
        	customBgArray = "";
        }
    }
    
    /**
     * Returns the listed files that still exist, in stored order; an empty or unset list returns
     * an empty list at once.
     */
    public static ArrayList getCustomBgList(Context context) {
    	boolean fileMiss = false;
    	ArrayList result = new ArrayList();
    	customBgArray = resolveStringSetting(customBgArray, R.string.st_custom_bg_array_new_key, "");
    	if(!TextUtils.isEmpty(customBgArray)) {
    		String[] paths = customBgArray.split(",");
        	for(String path : paths) {
        		if(FileUtils.fileExists(path)) {
        			result.add(path);
        		} else {
        			fileMiss = true;
        		}
        	}
    	} else {
    		return result;
    	}
    	// When any listed file is gone, the survivors are written back; for example "a,b,c" with b
    	// deleted is stored as "a,c", so the next call does not check b again.
    	if(fileMiss) {
    		String[] paths = (String[]) result.toArray(new String[result.size()]);
    		setCustomBgArray(context, paths);
    	}
        return result;
    }
    
	/**
	 * Uses the SkinManager progress drawable and thumb with the player thumb offset; needRefresh
	 * decides whether the bar is nudged to redraw.
	 */
	public static void applySeekerStyle(Context context, SeekBar seeker, boolean needRefresh) {
		applySeekBarDrawables(
				context, 
				seeker, 
				SkinManager.getSeekbarProgressDrawable(), 
				context.getResources().getDrawable(SkinManager.getSeekbarThumbRes()), 
				context.getResources().getDimensionPixelSize(R.dimen.player_seeker_thumb_offset), 
				needRefresh);
	}
	
	/**
	 * Same as applySeekerStyle, but with the playing bar's drawables and offset, and it always
	 * refreshes.
	 */
	public static void applyPlayingBarStyle(Context context, SeekBar seeker) {
		applySeekBarDrawables(
				context, 
				seeker, 
				SkinManager.getPlayingBarProgressDrawable(),
				context.getResources().getDrawable(SkinManager.getPlayingBarThumbRes()),
				context.getResources().getDimensionPixelSize(R.dimen.playing_bar_seeker_thumb_offset),
				true);
	}
	
	private static void applySeekBarDrawables(
			Context context, 
			SeekBar seeker, 
			Drawable d1, 
			Drawable d2, 
			int offset, 
			boolean needRefresh) {
		// The old progress drawable's bounds are copied to the new one so it draws in the same
		// place before the next layout pass; the thumb gets its intrinsic size for the same
		// reason.
		Rect r = seeker.getProgressDrawable().getBounds();
		seeker.setProgressDrawable(d1);
		seeker.getProgressDrawable().setBounds(r);
		d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
		seeker.setThumb(d2);
		seeker.setThumbOffset(offset);
		// Lowers progress and secondary progress by one, then raises each by one from the
		// resulting value, so both change and the bar redraws with the new drawables.
		if(needRefresh) {
			int p1 = seeker.getProgress();
			int p2 = seeker.getSecondaryProgress();
			seeker.setProgress(p1 - 1);
			seeker.setSecondaryProgress(p2 - 1);
			seeker.setProgress(seeker.getProgress() + 1);
			seeker.setSecondaryProgress(seeker.getSecondaryProgress() + 1);
		}
	}

    // Rounded rectangle.
    public static Drawable getRoundedDrawable(Context context, int radius) {
    	// The plain state is the skin colour; the second state adds a faint black layer with the
    	// same corner radius.
    	int skinColor = getSkinColor(context);
    	GradientDrawable gdOne = new GradientDrawable();
        gdOne.setCornerRadius(radius);
        gdOne.setColor(skinColor);
        GradientDrawable gdTwo = new GradientDrawable();
        gdTwo.setCornerRadius(radius);
		gdTwo.setColor(Color.parseColor("#19000000"));
		LayerDrawable selected = new LayerDrawable(new Drawable[]{gdOne, gdTwo});
    	return DrawableCache.createStateDrawable(gdOne, selected);
    }
    
    /**
     * Two rounded states sharing one radius, filled with colorOne and colorTwo in that order.
     */
    public static Drawable createRoundedDrawable(Context context, int radius, 
    		int colorOne, int colorTwo) {
    	GradientDrawable gdOne = new GradientDrawable();
        gdOne.setCornerRadius(radius);
        gdOne.setColor(colorOne);
        GradientDrawable gdTwo = new GradientDrawable();
        gdTwo.setCornerRadius(radius);
		gdTwo.setColor(colorTwo);
    	return DrawableCache.createStateDrawable(gdOne, gdTwo);
    }

    /**
     * The first state is the skin colour at alpha 0.7 (0xB2). The second is the opaque skin colour
     * under black at alpha 0.2 (0x33). All layers have a 5 px corner radius.
     */
    public static Drawable getGradientDrawable(Context context) {
        double d = 0.7D;
        int skinColor = getSkinColor(context);
        int newColor = Color.parseColor(withAlpha(getStrColor(context), d));
        GradientDrawable gd1 = new GradientDrawable();
        gd1.setCornerRadius(5.0F);
        gd1.setColor(newColor);
        GradientDrawable layerColor = new GradientDrawable();
        layerColor.setCornerRadius(5.0F);
        layerColor.setColor(Color.parseColor(withAlpha("#00000000", 0.2D)));
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setCornerRadius(5.0F);
        gd2.setColor(skinColor);
        LayerDrawable ld = new LayerDrawable(new Drawable[]{gd2, layerColor});
        return DrawableCache.createStateDrawable(gd1, ld);
    }
    
    public static Drawable getMenuDialogDrawable(Context context) {
        int disabledColor = getSkinColor(context);
        GradientDrawable gd1 = new GradientDrawable();
        int radius = context.getResources().getDimensionPixelSize(R.dimen.menu_dialog_line_radius);
        // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded.
        gd1.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
        gd1.setColor(disabledColor);
        return gd1;
    }
    
    /**
     * ColorStateList picks the first matching row, and a negative attribute means that state must
     * be absent. Without window focus the text is the skin colour whether enabled or not.
     * Otherwise pressed or focused gives white, and enabled alone gives the skin colour.
     */
    public static ColorStateList getTextColorStateList(Context context) {
        int textPressColor = Color.WHITE;
        int skinColor = getSkinColor(context);
        return new ColorStateList(new int[][]{{-android.R.attr.state_window_focused, android.R.attr.state_enabled}, {-android.R.attr.state_window_focused, -android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {android.R.attr.state_focused, android.R.attr.state_enabled}, {android.R.attr.state_enabled}, {android.R.attr.state_focused}}, new int[]{skinColor, skinColor, textPressColor, textPressColor, skinColor, textPressColor});
    }

    /**
     * When the selected colour is theme_color_6_default, the first theme colour is returned in its
     * place; any other selection returns the skin colour.
     */
    public static int getFallbackColor(Context context) {
        int color = 0;
        if (getColorResId(context) == R.color.theme_color_6_default) {
            color = context.getResources().getColor(AppConfig.themeColors[0]);
        } else {
            color = getSkinColor(context);
        }
        return color;
    }
    
}
