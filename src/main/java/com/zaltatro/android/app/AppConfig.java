package com.zaltatro.android.app;

import com.zaltatro.tv.android.R;

/**
 * The built-in skin resources: the theme colours of the colour picker and the player
 * backgrounds, one row per background with the normal, HSCREEN and XSCREEN variants.
 */
public class AppConfig {

	public static final int[] themeColors = { R.color.theme_color_0_default, R.color.theme_color_1_default,
			R.color.theme_color_2_default, R.color.theme_color_3_default, R.color.theme_color_4_default,
			R.color.theme_color_5_default, R.color.theme_color_6_default };

	public static final int[][] skinBackgrounds = { { R.drawable.skin_bg_player, R.drawable.skin_bg_player_h,
			R.drawable.skin_bg_player_x } };
}
