package com.pxiaoao.doAction.activity;

import java.util.List;

/**
 * Stand-in for the game platform client's game-activity callback (com.pxiaoao SDK).
 */
public interface IGameActivityDo {
	void doGameActivity(List list);
}
