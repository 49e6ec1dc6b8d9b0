/*
 * Holds fixed integer arrays of resource attribute identifiers as public constants, numbered
 * attrGroup1 to attrGroup43, plus lyricViewAttrs and constellationView. Nothing here computes
 * anything. Within each array the values ascend, and most arrays are runs of consecutive values.
 * In those runs an entry's index is its value minus the array's first value.
 */
package com.zaltatro.android;

/**
 * styleable整型
 *
 */
public final class StyleableIds {
	/**
	 * Three consecutive values, so index 0 is 2130771969 and index 2 is 2130771971.
	 */
	public static final int[] attrGroup1 = { 2130771969, 2130771970, 2130771971 };

	public static final int[] attrGroup2 = { 2130771988, 2130771989,
			2130771990, 2130771991, 2130771992, 2130771993, 2130771994,
			2130771995, 2130771996, 2130771997 };

	public static final int[] attrGroup3 = { 2130772058 };

	public static final int[] attrGroup4 = { 2130772007, 2130772008,
			2130772009, 2130772010, 2130772011, 2130772012, 2130772013 };

	public static final int[] attrGroup5 = { 2130772125, 2130772126,
			2130772127, 2130772128, 2130772129 };

	public static final int[] attrGroup6 = { 2130772108 };

	public static final int[] attrGroup7 = { 2130772044, 2130772045,
			2130772046, 2130772047, 2130772048, 2130772049, 2130772050,
			2130772051, 2130772052, 2130772053, 2130772054, 2130772055 };

	public static final int[] attrGroup8 = { 2130772130, 2130772131 };

	/**
	 * Three consecutive values: 2130772110 is index 1 (2130772110 − 2130772109).
	 */
	public static final int[] attrGroup9 = { 2130772109, 2130772110, 2130772111 };

	public static final int[] attrGroup10 = { 2130772136, 2130772137,
			2130772138, 2130772139 };

	/**
	 * Empty array: it names no attribute, so any index into it is out of bounds.
	 */
	public static final int[] attrGroup11 = {};

	public static final int[] attrGroup12 = { 2130772112, 2130772113,
			2130772114 };

	public static final int[] attrGroup13 = { 2130772057 };

	/**
	 * Holds 2130771968, the lowest of the 2130771968-and-up values here, although it is group 14
	 * and attrGroup1 starts one higher; the group numbers do not follow value order.
	 */
	public static final int[] attrGroup14 = { 2130771968 };

	public static final int[] attrGroup15 = { 2130772115 };

	public static final int[] attrGroup16 = { 2130772035, 2130772036,
			2130772037, 2130772038, 2130772039 };

	public static final int[] attrGroup17 = { 2130771999, 2130772000,
			2130772001, 2130772002, 2130772003, 2130772004, 2130772005,
			2130772006 };

	public static final int[] attrGroup18 = { 2130772132, 2130772133,
			2130772134 };

	public static final int[] attrGroup19 = { 2130771982, 2130771983 };

	public static final int[] attrGroup20 = { 2130772073, 2130772074 };

	public static final int[] attrGroup21 = { 2130771972, 2130771973,
			2130771974, 2130771975, 2130771976, 2130771977, 2130771978,
			2130771979, 2130771980, 2130771981 };

	public static final int[] attrGroup22 = { 2130772027, 2130772028,
			2130772029, 2130772030, 2130772031, 2130772032, 2130772033,
			2130772034 };

	public static final int[] attrGroup23 = { 2130772104, 2130772105,
			2130772106, 2130772107 };

	public static final int[] attrGroup24 = { 2130771986, 2130771987 };

	public static final int[] attrGroup25 = { 2130772065, 2130772066,
			2130772067, 2130772068, 2130772069, 2130772070, 2130772071 };

	public static final int[] attrGroup26 = { 2130772072 };

	/**
	 * Unlike most groups, this one has gaps. The eight values ascend but jump from 16843040 to
	 * 16843062, so an index cannot be found by subtracting the first value: 16843062 is index 2,
	 * not 23.
	 */
	public static final int[] attrGroup27 = { 16843039, 16843040, 16843062,
			16843063, 16843064, 16843068, 16843071, 16843072 };

	public static final int[] attrGroup28 = { 2130772056 };

	public static final int[] attrGroup29 = { 2130772135 };

	public static final int[] attrGroup30 = { 2130772116, 2130772117 };

	public static final int[] attrGroup31 = { 2130772014 };

	public static final int[] attrGroup32 = { 2130772059, 2130772060,
			2130772061, 2130772062, 2130772063, 2130772064 };

	public static final int[] attrGroup33 = { 2130771984, 2130771985 };

	/**
	 * Two consecutive values in the same lower range as attrGroup27 and attrGroup40.
	 */
	public static final int[] attrGroup34 = { 16843074, 16843075 };

	public static final int[] attrGroup35 = { 2130772118, 2130772119,
			2130772120, 2130772121, 2130772122, 2130772123, 2130772124 };

	/**
	 * Eleven consecutive values, so the last one, 2130772103, is index 10.
	 */
	public static final int[] attrGroup36 = { 2130772093, 2130772094,
			2130772095, 2130772096, 2130772097, 2130772098, 2130772099,
			2130772100, 2130772101, 2130772102, 2130772103 };

	/**
	 * The largest group: fourteen consecutive values from 2130772075 to 2130772088, indices 0 to
	 * 13.
	 */
	public static final int[] attrGroup37 = { 2130772075, 2130772076,
			2130772077, 2130772078, 2130772079, 2130772080, 2130772081,
			2130772082, 2130772083, 2130772084, 2130772085, 2130772086,
			2130772087, 2130772088 };

	public static final int[] attrGroup38 = { 2130772042 };

	public static final int[] attrGroup39 = { 2130772040, 2130772041 };

	/**
	 * A single value outside the 2130771968-and-up range that most groups use.
	 */
	public static final int[] attrGroup40 = { 16842803 };

	public static final int[] attrGroup41 = { 2130772089, 2130772090,
			2130772091, 2130772092 };

	public static final int[] attrGroup42 = { 2130772026 };

    /**
     * Eleven consecutive values, 2130772015 through 2130772025; for example, 2130772020 is index
     * 5.
     */
    public static final int[] attrGroup43 = { 2130772015, 2130772016,
			2130772017, 2130772018, 2130772019, 2130772020, 2130772021,
			2130772022, 2130772023, 2130772024, 2130772025 };

	/**
	 * The lyric views' attributes (KGSlideLyricView, KGDeskLyricView): text size, front colour,
	 * background colour, line spacing (3), highlight colour, normal colour, default text, top
	 * offset (7) and bottom offset (8).
	 */
	public static final int[] lyricViewAttrs = { 2130772140, 2130772141,
			2130772142, 2130772143, 2130772144, 2130772145, 2130772146,
			2130772147, 2130772148 };

	/**
	 * ConstellationView's circle radius (0).
	 */
	public static final int[] constellationView = { 2130772149 };
}
