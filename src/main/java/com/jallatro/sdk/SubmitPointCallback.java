package com.jallatro.sdk;

import com.pxiaoao.doAction.ranking.ISumitGamePointDo;

final class SubmitPointCallback implements ISumitGamePointDo {
	final GameManager owner;

	SubmitPointCallback(GameManager paramGameManager) {
		this.owner = paramGameManager;
	}

	public final void doSumitGamePoint(int rank) {
		if (rank == -1) {
			GameManager.access$1600(this.owner);
			return;
		}
		if (rank == -2) {
			GameManager.access$1600(this.owner);
			return;
		}
		String msg = "上传成功，您的排名目前是：第" + (rank + 1) + "名!";
		GameManager.access$1600(this.owner);
	}
}
