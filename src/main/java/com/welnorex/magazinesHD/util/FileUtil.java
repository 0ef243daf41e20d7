/*
 * Static helpers for file names taken from URLs, SD card state, recursive deletion and
 * human-readable sizes.
 */
package com.welnorex.magazinesHD.util;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtil {

	/** The URL's file name without its extension, e.g. ".../files/mag101.zip" gives "mag101". */
	public static String getFileName(String url) {
		// With no slash, lastIndexOf gives -1 and the whole string is used.
		String name = url.substring(url.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps a name that starts with a dot, such as .nomedia, whole, and a name without
		// a dot is returned as it is.
		return dot > 0 ? name.substring(0, dot) : name;
	}

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void delAllFileAndDir(File file) {
		// listFiles() is null for a plain file or a missing path, so one call handles both files
		// and folders and skips missing paths.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delAllFileAndDir(child);
			}
		}
		// Children are deleted first because a folder that still holds files is not deleted.
		file.delete();
	}

	public static String getFileSizeStr(long size) {
		if (size < 1024) {
			return size + "B";
		}
		// For example, 1536 gives 1.5KB and 3145728 gives 3.0MB, and Locale.US keeps the decimal
		// point a dot.
		if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.1fKB", size / 1024.0);
		}
		return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024.0));
	}
}
