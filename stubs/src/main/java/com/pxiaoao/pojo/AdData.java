package com.pxiaoao.pojo;

/**
 * Stand-in for the game platform client's ad record (com.pxiaoao SDK): what the ad server hands
 * out for one ad.
 */
public class AdData {
	private final int id;
	private final String adUrl;
	private final String title;
	private final String content;
	private final String iconUrl;

	public AdData(int id, String adUrl, String title, String content, String iconUrl) {
		this.id = id;
		this.adUrl = adUrl;
		this.title = title;
		this.content = content;
		this.iconUrl = iconUrl;
	}

	public int getId() {
		return id;
	}

	/** "download:gameId=..&gameName=..", an address ending in ".apk", or a web page "http:..". */
	public String getAdUrl() {
		return adUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getIconUrl() {
		return iconUrl;
	}
}
