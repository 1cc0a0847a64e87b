package com.pxiaoao.doAction.task;

import java.util.List;

/**
 * Stand-in for the game platform client's task-list callback (com.pxiaoao SDK). The list holds
 * TaskRecord objects; it is null when the request failed.
 */
public interface ITaskListDo {
	void doTaskList(List list);
}
