/*
 * Formats download progress as a whole percent and checks for empty strings through StringUtils.
 */
package com.welnorex.magazinesHD.util;

import com.trinea.java.common.StringUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

	/** e.g. 512 of 2048 gives "25%"; an unknown size gives "0%". */
	public static String percent(long loaded, long size) {
		// Integer division truncates, so 1023 of 1024 shows 99%.
		return (size > 0 ? loaded * 100 / size : 0) + "%";
	}

	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}
}
