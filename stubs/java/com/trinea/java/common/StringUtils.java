// Stand-in for an outside utility library, written for this project.
package com.trinea.java.common;

public final class StringUtils {

	private StringUtils() {
	}

	/** True when s is null or has length 0. */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}
}
