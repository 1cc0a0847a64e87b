package com.pxiaoao.doAction.ranking;

/**
 * Stand-in for the game platform client's score-submit callback (com.pxiaoao SDK; the name is
 * spelled as the callers spell it). rank is the 0-based place in the ranking, -1 or -2 on error.
 */
public interface ISumitGamePointDo {
	void doSumitGamePoint(int rank);
}
