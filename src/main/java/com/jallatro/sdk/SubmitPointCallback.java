/*
 * Handles the reply to a score upload. Every outcome ends the owning GameManager's request without
 * data, whether the rank is -1, -2 or a real position.
 */
package com.jallatro.sdk;

import com.pxiaoao.doAction.ranking.ISumitGamePointDo;

final class SubmitPointCallback implements ISumitGamePointDo {
	final GameManager owner;

	SubmitPointCallback(GameManager owner) {
		this.owner = owner;
	}

	public final void doSumitGamePoint(int rank) {
		if (rank == -1) {
			GameManager.endWithoutData(this.owner);
			return;
		}
		if (rank == -2) {
			GameManager.endWithoutData(this.owner);
			return;
		}
		// The rank is zero-based, so rank 0 reads as place 1.
		String msg = "上传成功，您的排名目前是：第" + (rank + 1) + "名!";
		GameManager.endWithoutData(this.owner);
	}
}
