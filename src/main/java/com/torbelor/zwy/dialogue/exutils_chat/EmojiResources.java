/*
 * Pairs emoji drawable resource ids with their bracketed text codes in two sets of parallel
 * arrays, each holding 24 entries. Index i of an id array matches index i of its code array. The
 * "_e_za" inside each code is the text that MyTextViewEx and MyEditTextEx rewrite before pattern
 * matching.
 */
package com.torbelor.zwy.dialogue.exutils_chat;

import com.torbelor.android.R;

/**
 * All fields are public, static and non-final, so a change to any array element is seen by every
 * caller.
 */
public class EmojiResources {

	/** 际情 */
	public static int[] zaDrawableIds = new int[] { R.drawable.za000,
			R.drawable.za001, R.drawable.za002, R.drawable.za003,
			R.drawable.za004, R.drawable.za005, R.drawable.za006,
			R.drawable.za007, R.drawable.za008, R.drawable.za009,
			R.drawable.za010, R.drawable.za011, R.drawable.za012,
			R.drawable.za013, R.drawable.za014, R.drawable.za015,
			R.drawable.za016, R.drawable.za017, R.drawable.za018,
			R.drawable.za019, R.drawable.za020, R.drawable.za021,
			R.drawable.za022, R.drawable.za023 };
	/** 際情对應 */
	public static String[] zaCodes = new String[] { "[_e_za000]",
			"[_e_za001]", "[_e_za002]", "[_e_za003]", "[_e_za004]",
			"[_e_za005]", "[_e_za006]", "[_e_za007]", "[_e_za008]",
			"[_e_za009]", "[_e_za010]", "[_e_za011]", "[_e_za012]",
			"[_e_za013]", "[_e_za014]", "[_e_za015]", "[_e_za016]",
			"[_e_za017]", "[_e_za018]", "[_e_za019]", "[_e_za020]",
			"[_e_za021]", "[_e_za022]", "[_e_za023]" };
	
	/**
	 * Numbering continues from the first set: index 0 here is za024, and index 23 is za047.
	 */
	public static int[] zaDrawableIdsUpper = new int[]{R.drawable.za024,
		R.drawable.za025, R.drawable.za026, R.drawable.za027,
		R.drawable.za028, R.drawable.za029, R.drawable.za030,
		R.drawable.za031, R.drawable.za032, R.drawable.za033,
		R.drawable.za034, R.drawable.za035, R.drawable.za036,
		R.drawable.za037, R.drawable.za038, R.drawable.za039,
		R.drawable.za040, R.drawable.za041, R.drawable.za042,
		R.drawable.za043, R.drawable.za044, R.drawable.za045,
		R.drawable.za046, R.drawable.za047};

	/**
	 * Must keep the same length and order as zaDrawableIdsUpper, so that index 0 pairs
	 * "[_e_za024]" with za024.
	 */
	public static String[] zaCodesUpper = new String[] { "[_e_za024]",
		"[_e_za025]", "[_e_za026]", "[_e_za027]", "[_e_za028]",
		"[_e_za029]", "[_e_za030]", "[_e_za031]", "[_e_za032]",
		"[_e_za033]", "[_e_za034]", "[_e_za035]", "[_e_za036]",
		"[_e_za037]", "[_e_za038]", "[_e_za039]", "[_e_za040]",
		"[_e_za041]", "[_e_za042]", "[_e_za043]", "[_e_za044]",
		"[_e_za045]", "[_e_za046]", "[_e_za047]" };
}
