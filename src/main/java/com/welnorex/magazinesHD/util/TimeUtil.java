/*
 * Formats the current time and Unix-second timestamps in the device time zone, and tests whether a
 * millisecond time is more than a day old.
 */
package com.welnorex.magazinesHD.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtil {

	/**
	 * Equals 86,400,000 ms.
	 */
	private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;

	/** Now, e.g. "2026-12-15 18:35:22". */
	public static String currentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** Now in Unix seconds. */
	public static long currentTimestamp() {
		return System.currentTimeMillis() / 1000;
	}

	/** Unix seconds as a date, e.g. "1700000000" gives "2023-11-14" (UTC+8 gives "2023-11-15"). */
	public static String timestamp2String(String timestamp) {
		// Throws NumberFormatException for text that is not a whole number, and the seconds are
		// multiplied by 1000 for Date.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Long.parseLong(timestamp) * 1000));
	}

	/** Whether more than 24 hours have passed since the given time in milliseconds. */
	public static boolean isOverdueOut24h(long time) {
		// A time exactly 24 h ago is not yet overdue, and a future time never is.
		return System.currentTimeMillis() - time > DAY_MILLIS;
	}
}
