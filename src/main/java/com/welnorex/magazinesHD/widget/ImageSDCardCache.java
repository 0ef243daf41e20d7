/*
 * Each loadImageFile call starts a thread that finds the image file in a hidden cache folder or
 * downloads it there, then posts the path, or null, to the listener on the main thread. getFile is
 * synchronized, so downloads run one at a time and a URL requested twice is fetched once. After
 * each new download the folder is trimmed to the newest maxFiles files by modification time.
 */
package com.welnorex.magazinesHD.widget;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welnorex.magazinesHD.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Downloads each image once into a cache folder on the SD card and hands its file to the listener.
 */
public class ImageSDCardCache {

	public interface OnImageSDCallListener extends Serializable {
		/** Called on the main thread; imagePath is null when the image could not be had. */
		void onImageLoaded(String imageUrl, String imagePath, View view);
	}

	private final OnImageSDCallListener mListener;
	private final int mMaxFiles;
	private final File mDir = new File(Environment.getExternalStorageDirectory(), "magazinesHD/.imagecache");
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/** maxFiles: how many images the cache folder keeps; the oldest go first. */
	public ImageSDCardCache(OnImageSDCallListener listener, int maxFiles) {
		mListener = listener;
		mMaxFiles = maxFiles;
	}

	public void loadImageFile(final String imageUrl, final View view) {
		// A new thread runs for each call, keeping the blocking network work off the main thread.
		new Thread() {
			@Override
			public void run() {
				final String path = getFile(imageUrl);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mListener.onImageLoaded(imageUrl, path, view);
					}
				});
			}
		}.start();
	}

	private synchronized String getFile(String imageUrl) {
		// Every character outside letters, digits, dot, underscore and hyphen becomes _, so the
		// whole URL becomes one flat file name; for example, colons, slashes and ? all turn into
		// _.
		File file = new File(mDir, imageUrl.replaceAll("[^A-Za-z0-9._-]", "_"));
		if (file.exists()) {
			return file.getPath();
		}
		// Writing to a .part file and renaming it when complete keeps a half-fetched image from
		// passing the exists() check.
		File part = new File(mDir, file.getName() + ".part");
		try (InputStream in = new URL(imageUrl).openStream()) {
			mDir.mkdirs();
			Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
			part.renameTo(file);
		} catch (IOException e) {
			LogUtil.Log("image " + imageUrl + " not loaded: " + e);
			// Removes the partial file so that a later request tries again.
			part.delete();
			return null;
		}
		// Runs only after a new download, never on a cache hit.
		trim();
		return file.getPath();
	}

	private void trim() {
		File[] files = mDir.listFiles();
		if (files.length <= mMaxFiles) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Sorts oldest modification first; a cache hit does not touch the file, so the
				// earliest-downloaded images go first however often they are used.
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		// For example, 53 files with maxFiles 50 deletes the three oldest.
		for (int i = 0; i < files.length - mMaxFiles; i++) {
			files[i].delete();
		}
	}
}
