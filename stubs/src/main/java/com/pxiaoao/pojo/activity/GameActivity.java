package com.pxiaoao.pojo.activity;

import java.util.Date;

/**
 * Stand-in for the game platform client's activity record (com.pxiaoao SDK): one promotion the
 * server runs, by type (12: the contest), with its start and end.
 */
public class GameActivity {
	private final int type;
	private final Date startDate;
	private final Date endDate;

	public GameActivity(int type, Date startDate, Date endDate) {
		this.type = type;
		this.startDate = startDate;
		this.endDate = endDate;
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
}
