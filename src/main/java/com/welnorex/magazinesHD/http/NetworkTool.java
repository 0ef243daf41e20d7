/*
 * Downloads a magazine's zip on the calling thread and reports through the given Handler. The
 * Magazine object carries both the target path and the progress counters. The network calls block,
 * so callers run this off the main thread.
 */
package com.welnorex.magazinesHD.http;

import android.content.Context;
import android.os.Handler;

import com.welnorex.magazinesHD.model.Magazine;
import com.welnorex.magazinesHD.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载杂志文件
 */
public class NetworkTool {

	/**
	 * Streams the magazine's zip to getSavePath() + getFilename(), keeping its size and loaded size up
	 * to date. The handler gets, with the magazine as obj: 1 for progress, 2 when done, 3 on failure.
	 */
	public static void download2File(Context context, Magazine magazine, Handler handler) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(magazine.getUrls()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 is sent down the failure path as an IOException.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// getContentLength() gives -1 when the server sends no length, and StringUtil.percent
			// then shows 0%.
			magazine.setSize(conn.getContentLength());
			magazine.setLoadedSize(0);
			File file = new File(magazine.getSavePath() + magazine.getFilename());
			// Creates the folders of the save path before the file is opened for writing.
			file.getParentFile().mkdirs();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					magazine.setLoadedSize(magazine.getLoadedSize() + n);
					// Sends one progress message per buffer read, each carrying the same Magazine
					// instance, so the receiver reads the current loadedSize.
					handler.sendMessage(handler.obtainMessage(1, magazine));
				}
			}
			// Sent only after both streams have closed, so the file is complete when the handler
			// sees 2.
			handler.sendMessage(handler.obtainMessage(2, magazine));
		} catch (IOException e) {
			LogUtil.Log("download " + magazine.getUrls() + " failed: " + e);
			handler.sendMessage(handler.obtainMessage(3, magazine));
		}
	}
}
