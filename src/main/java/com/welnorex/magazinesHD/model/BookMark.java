/*
 * Plain holder for a bookmark row: the magazine's name, image, urls and mark time, an int
 * position, and the web, lat, lng and tel strings. Only getPath() computes anything, and it
 * derives the folder name from urls exactly as Magazine does.
 */
package com.welnorex.magazinesHD.model;

import com.welnorex.magazinesHD.util.FileUtil;

/**
 * 书签：书签数据库的一行
 */
public class BookMark {
	private int id;
	private String image;
	private String marktime;
	private String name;
	private String urls;
	private String description;
	private int bookmarkposition;
	private String web;
	private String lat;
	private String lng;
	private String tel;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMarktime() {
		return marktime;
	}

	public void setMarktime(String marktime) {
		this.marktime = marktime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrls() {
		return urls;
	}

	public void setUrls(String urls) {
		this.urls = urls;
	}

	/** The name of the folder the magazine's zip unpacked into. */
	public String getPath() {
		// Throws NullPointerException while urls is unset; for example, urls ending in /a/b.zip
		// gives b.
		return FileUtil.getFileName(urls);
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getBookmarkposition() {
		return bookmarkposition;
	}

	public void setBookmarkposition(int bookmarkposition) {
		this.bookmarkposition = bookmarkposition;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
