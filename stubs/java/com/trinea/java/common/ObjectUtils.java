// Stand-in for an outside utility library, written for this project.
package com.trinea.java.common;

public final class ObjectUtils {

	private ObjectUtils() {
	}

	/** Null-safe equals: true when both are null or a.equals(b). */
	public static boolean isEquals(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
