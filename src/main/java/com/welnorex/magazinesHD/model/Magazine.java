/*
 * Carries one magazine from the catalogue or the database together with its download state.
 * NetworkTool reads urls, savePath and filename, and it writes size and loadedSize while it
 * streams. getPath() derives the folder name from urls.
 */
package com.welnorex.magazinesHD.model;

import com.welnorex.magazinesHD.util.FileUtil;

/**
 * 杂志：magazine.php 的 result 项，或本地数据库的一行，加上下载状态
 */
public class Magazine {
	private int id;
	private String name;
	private String image;
	private String addtime;
	private String urls;
	/**
	 * Has no setter, so it stays false unless reflection fills it, as Gson does.
	 */
	private boolean display;

	/**
	 * The fields from here on hold local download state rather than catalogue data.
	 */
	private boolean downloaded;
	private boolean downloading;
	private String savePath;
	private String filename;
	/**
	 * Bytes expected, taken from Content-Length, and -1 when the server sends none.
	 */
	private long size;
	/**
	 * Bytes written so far; together with size it gives the percent shown, for example 3000 of
	 * 12000 gives 25%.
	 */
	private long loadedSize;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The server gives only the name, so the title is the name. */
	public String getTitle() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getUrls() {
		return urls;
	}

	public void setUrls(String urls) {
		this.urls = urls;
	}

	/** The name of the folder the zip unpacks into. */
	public String getPath() {
		// Throws NullPointerException until urls is set.
		return FileUtil.getFileName(urls);
	}

	public boolean isDisplay() {
		return display;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getLoadedSize() {
		return loadedSize;
	}

	public void setLoadedSize(long loadedSize) {
		this.loadedSize = loadedSize;
	}
}
