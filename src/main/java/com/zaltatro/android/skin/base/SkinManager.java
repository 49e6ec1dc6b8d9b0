/*
 * Gives UI code one static place to get skinned colours, drawables and resource IDs. Some answers
 * come from the current SkinColorSet constant, and some come from SkinUtils, which works from a
 * colour index or style count. Text colours are resolved into ARGB ints through a stored
 * application Context. Icon IDs are passed through from the skin unchanged. Seekbar resources are
 * chosen by a seven-way colour index. setContext must run before any method that reads appContext;
 * getThemeColor and setThemedImage take their own Context instead.
 */
package com.zaltatro.android.skin.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zaltatro.tv.android.R;

/**
 * 皮肤颜色管理
 */
public class SkinManager {

    /**
     * Private, and never reassigned in this class, so every lookup through it here uses
     * TEXT_COLOR_LOW.
     */
    private static SkinColorSet currentSkin = SkinColorSet.TEXT_COLOR_LOW;
    /**
     * Stays null until setContext is called. Any method that dereferences it, such as the
     * text-colour getters or the seekbar lookups, throws NullPointerException if called before
     * that.
     */
    private static Context appContext;

    /**
     * 设置全局Context
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * 获取主背景Drawable
     */
    public static Drawable getMainBackground() {
        return SkinUtils.getBackgroundDrawable(appContext);
    }

    /**
     * 获取次级背景Drawable
     */
    public static Drawable getSecondaryBackground() {
        return SkinUtils.getDarkLayerDrawable(appContext);
    }

    /**
     * 获取第三级背景Drawable
     */
    public static android.graphics.drawable.Drawable getTertiaryBackground() {
        return SkinUtils.getSolidColorDrawable(appContext);
    }

    /**
     * 获取最大文字颜色
     */
    public static int getMaxTextColor() {
        // Resolves the skin's colour ID into an ARGB int. The middle and min variants below do the
        // same with their own IDs.
        return appContext.getResources().getColor(currentSkin.getMaxTextColor());
    }

    /**
     * 获取中等文字颜色
     */
    public static int getMiddleTextColor() {
        return appContext.getResources().getColor(currentSkin.getMiddleTextColor());
    }

    /**
     * 获取最小文字颜色
     */
    public static int getMinTextColor() {
        return appContext.getResources().getColor(currentSkin.getMinTextColor());
    }

    public static int getThemeColor(Context context) {
        // Reads from the Context passed in, not from appContext, so it works even before
        // setContext has been called.
        return SkinUtils.getSkinColor(context);
    }

    /**
     * 获取当前皮肤
     */
    public static SkinColorSet getCurrentSkin() {
        return currentSkin;
    }

    /**
     * 获取默认的背景Drawable
     */
    public static Drawable getDefaultDrawable() {
        return SkinUtils.getTransparentLayerDrawable(appContext);
    }

    /**
     * 获取收藏全部图标资源ID
     */
    public static int getAllFavoriteIcon() {
        // Passes on the skin's drawable ID without loading it. The caller loads it, for example
        // with `ImageView.setImageResource`.
        return currentSkin.getAllFavoriteIcon();
    }

    /**
     * 获取播放全部图标资源ID
     */
    public static int getAllPlayIcon() {
        return currentSkin.getAllPlayIcon();
    }

    /**
     * 获取编辑模式图标资源ID
     */
    public static int getEditModeIcon() {
        return currentSkin.getEditModeIcon();
    }

    /**
     * Starts with the base thumb, so any colour index outside 0–6 keeps it. For example, an index
     * of 9 matches no case and returns `thumb_kg_seekbar`. Index 0 is set explicitly to the same
     * value.
     */
    public static int getSeekbarThumbRes() {
        int res = R.drawable.thumb_kg_seekbar;
        switch (SkinUtils.getColorIndex(appContext)) {
            case 0:
                res = R.drawable.thumb_kg_seekbar;
                break;
            case 1:
                res = R.drawable.thumb_kg_seekbar_1;
                break;
            case 2:
                res = R.drawable.thumb_kg_seekbar_2;
                break;
            case 3:
                res = R.drawable.thumb_kg_seekbar_3;
                break;
            case 4:
                res = R.drawable.thumb_kg_seekbar_4;
                break;
            case 5:
                res = R.drawable.thumb_kg_seekbar_5;
                break;
            case 6:
                res = R.drawable.thumb_kg_seekbar_6;
                break;
        }
        return res;
    }

    public static Drawable getSeekbarProgressDrawable() {
        Drawable res = null;
        // The null initialiser is always replaced, because the default branch loads the base
        // progress drawable. For example, index 3 gives `player_seekbar_progress_3`, and index −1
        // gives the plain version. Each call loads the drawable through `getDrawable` on
        // appContext's Resources.
        switch (SkinUtils.getColorIndex(appContext)) {
            case 0:
                res = appContext.getResources().getDrawable(R.drawable.player_seekbar_progress);
                break;
            case 1:
                res = appContext.getResources().getDrawable(R.drawable.player_seekbar_progress_1);
                break;
            case 2:
                res = appContext.getResources().getDrawable(R.drawable.player_seekbar_progress_2);
                break;
            case 3:
                res = appContext.getResources().getDrawable(R.drawable.player_seekbar_progress_3);
                break;
            case 4:
                res = appContext.getResources().getDrawable(R.drawable.player_seekbar_progress_4);
                break;
            case 5:
                res = appContext.getResources().getDrawable(R.drawable.player_seekbar_progress_5);
                break;
            case 6:
                res = appContext.getResources().getDrawable(R.drawable.player_seekbar_progress_6);
                break;
            default:
                res = appContext.getResources().getDrawable(R.drawable.player_seekbar_progress);
        }
        return res;
    }

    /**
     * Same index-to-resource table as getSeekbarThumbRes, but for the playing-bar thumb. Indices
     * outside 0–6 keep `thumb_playing_bar_seekbar`.
     */
    public static int getPlayingBarThumbRes() {
        int res = R.drawable.thumb_playing_bar_seekbar;
        switch (SkinUtils.getColorIndex(appContext)) {
            case 0:
                res = R.drawable.thumb_playing_bar_seekbar;
                break;
            case 1:
                res = R.drawable.thumb_playing_bar_seekbar_1;
                break;
            case 2:
                res = R.drawable.thumb_playing_bar_seekbar_2;
                break;
            case 3:
                res = R.drawable.thumb_playing_bar_seekbar_3;
                break;
            case 4:
                res = R.drawable.thumb_playing_bar_seekbar_4;
                break;
            case 5:
                res = R.drawable.thumb_playing_bar_seekbar_5;
                break;
            case 6:
                res = R.drawable.thumb_playing_bar_seekbar_6;
                break;
        }
        return res;
    }

    /**
     * Same scheme as getSeekbarProgressDrawable, with the `playing_bar_seekbar_progress` family.
     * Its default branch also falls back to the base drawable.
     */
    public static Drawable getPlayingBarProgressDrawable() {
        Drawable res = null;
        switch (SkinUtils.getColorIndex(appContext)) {
            case 0:
                res = appContext.getResources().getDrawable(R.drawable.playing_bar_seekbar_progress);
                break;
            case 1:
                res = appContext.getResources().getDrawable(R.drawable.playing_bar_seekbar_progress_1);
                break;
            case 2:
                res = appContext.getResources().getDrawable(R.drawable.playing_bar_seekbar_progress_2);
                break;
            case 3:
                res = appContext.getResources().getDrawable(R.drawable.playing_bar_seekbar_progress_3);
                break;
            case 4:
                res = appContext.getResources().getDrawable(R.drawable.playing_bar_seekbar_progress_4);
                break;
            case 5:
                res = appContext.getResources().getDrawable(R.drawable.playing_bar_seekbar_progress_5);
                break;
            case 6:
                res = appContext.getResources().getDrawable(R.drawable.playing_bar_seekbar_progress_6);
                break;
            default:
                res = appContext.getResources().getDrawable(R.drawable.playing_bar_seekbar_progress);
        }
        return res;
    }

    /**
     * 设置带皮肤风格的图片资源ID
     *
     * @param compoment 目标ImageView
     * @param resName   基础资源名称
     */
    public static void setThemedImage(Context cc, ImageView compoment, String resName) {
        try {

            // Adds a suffix to the base name according to the style count. For example, "btn"
            // becomes "btn_theme_1" for count 1, "btn_theme_2" for 2 and "btn_1" for 4. For 0, 3
            // or any other count, "btn" is used unchanged. Only the local copy changes; the
            // caller's string is not affected.
            switch (SkinUtils.getStyleCount(cc)) {
                case 1:
                    resName += "_theme_1";
                    break;
                case 2:
                    resName += "_theme_2";
                    break;
                case 4: {
                    resName += "_1";
                }
                break;
                default:
                    break;
            }
            // `getIdentifier` returns 0 when the package has no drawable with that exact name, so
            // every suffixed name must exist as a drawable. Any exception from this lookup or the
            // set call is caught and ignored, and the method returns without any sign of failure.
            int iconId = cc.getResources().getIdentifier(resName, "drawable", cc.getPackageName());
            compoment.setImageResource(iconId);
        } catch (Exception e) {
        }
    }
}
