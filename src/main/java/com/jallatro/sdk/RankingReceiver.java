/*
 * Receives the ranking answer; a null list ends the request through endWithoutData instead.
 */
package com.jallatro.sdk;

import com.pxiaoao.doAction.ranking.IRankingListDo;

import java.util.List;

final class RankingReceiver implements IRankingListDo {
	final GameManager owner;

	RankingReceiver(GameManager owner) {
		this.owner = owner;
	}

	public final void doRankingList(int rank, int total, List list) {
		if (list == null) {
			GameManager.endWithoutData(owner);
			return;
		}
		owner.pendingAction = 0;
		// Adding 1 gives the 1-based place, e.g. rank 4 with total 900 gives "5:900".
		owner.dataCallback.onList((rank + 1) + ":" + total, 0, list);
	}
}
