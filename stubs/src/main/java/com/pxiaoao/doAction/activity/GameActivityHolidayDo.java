package com.pxiaoao.doAction.activity;

import java.util.List;

/**
 * Stand-in for the game platform client's activity-list callback (com.pxiaoao SDK; the method
 * name is spelled as the callers spell it). The list holds GameActivity objects.
 */
public interface GameActivityHolidayDo {
	void doGameActities(List list);
}
