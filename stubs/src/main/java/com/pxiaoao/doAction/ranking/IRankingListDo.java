package com.pxiaoao.doAction.ranking;

import java.util.List;

/**
 * Stand-in for the game platform client's ranking-list callback (com.pxiaoao SDK).
 * rank is the user's 0-based place (-1: not ranked), total the sum of the user's submitted points,
 * list the UserGamePoint rows, best first; list is null when the request failed.
 */
public interface IRankingListDo {
	void doRankingList(int rank, int total, List list);
}
