/*
 * Read-only page entry filled from JSON by reflection. It has no setters, so every field stays
 * null unless the parser supplies it. imgName, with a magazine's folder name, gives the page and
 * thumbnail paths built in ImageUtil.
 */
package com.welnorex.magazinesHD.model;

/**
 * 杂志的一页：data.json 的 imageData 项
 */
public class MagazineImage {
	private String id;
	private String imgName;
	private String name;
	private String tel;
	private String lat;
	private String lng;
	private String urls;

	public String getId() {
		return id;
	}

	public String getImgName() {
		return imgName;
	}

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getUrls() {
		return urls;
	}
}
