/*
 * A null list ends through endWithoutData, which answers false with the last list kept.
 */
package com.jallatro.sdk;

import com.pxiaoao.doAction.task.ITaskListDo;

import java.util.List;

final class TaskRecordReceiver implements ITaskListDo {
	final GameManager owner;

	TaskRecordReceiver(GameManager owner) {
		this.owner = owner;
	}

	public final void doTaskList(List list) {
		if (list == null) {
			GameManager.endWithoutData(owner);
			return;
		}
		owner.pendingAction = 0;
		// Stored so a later failed task request can answer with it.
		owner.taskRecords = list;
		owner.listCallback.onListLoaded(true, list);
	}
}
