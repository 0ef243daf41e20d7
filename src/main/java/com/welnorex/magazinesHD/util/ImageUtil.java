/*
 * Builds page and thumbnail file paths under the fixed folder /sdcard/magazinesHD/, and decodes a
 * page image sized for display.
 */
package com.welnorex.magazinesHD.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 杂志页面图片的路径与解码
 */
public class ImageUtil {

	private static final String ROOT = "/sdcard/magazinesHD/";

	/** The page image in the unpacked folder: <path>/source/<imgName>. */
	public static String getImagePathFromList(String imgName, String path) {
		// For example, imgName p1.jpg with path mag7 gives /sdcard/magazinesHD/mag7/source/p1.jpg.
		return ROOT + path + "/source/" + imgName;
	}

	/** The page's thumbnail: <path>/thumbnail/_thumbnail_<imgName>. */
	public static String getThumbnailImagePathFromList(String imgName, String path) {
		return ROOT + path + "/thumbnail/_thumbnail_" + imgName;
	}

	/** Decodes the file sampled down to about width by height; null if it can't be read. */
	public static Bitmap decodeBitmap(String path, float width, float height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The smaller ratio keeps both sides at least as large as requested: a 2048x1536 image for
		// 1024x768 gives 2, and smaller images keep 1. BitmapFactory rounds the sample size down
		// to a power of two.
		options.inSampleSize = Math.max(1, (int) Math.min(options.outWidth / width, options.outHeight / height));
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
