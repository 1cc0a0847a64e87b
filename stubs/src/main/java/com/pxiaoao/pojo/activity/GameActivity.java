package com.pxiaoao.pojo.activity;

import java.util.Date;

/**
 * Stand-in for the game platform client's activity record (com.pxiaoao SDK): one promotion the
 * server runs, by type (12: the contest), with its start, its end and the text it shows (the
 * prize of a lottery; "br" breaks its lines).
 */
public class GameActivity {
	private final int type;
	private final Date startDate;
	private final Date endDate;
	private final String content;

	public GameActivity(int type, Date startDate, Date endDate, String content) {
		this.type = type;
		this.startDate = startDate;
		this.endDate = endDate;
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getContent() {
		return content;
	}
}
