package com.pxiaoao.pojo.task;

import java.util.List;

/**
 * Stand-in for the game platform client's task record (com.pxiaoao SDK): one daily task as the
 * server lists it. taskCommon is the game's task kind (TaskInfo.TYPE_*), type its level, num the
 * goal, status 0 open and 2 reward taken.
 */
public class TaskRecord {
	private final int id;
	private final String taskName;
	private final String taskContent;
	private final int taskCommon;
	private final int type;
	private final int num;
	private final int status;
	private final List giftList;

	public TaskRecord(int id, String taskName, String taskContent, int taskCommon, int type,
			int num, int status, List giftList) {
		this.id = id;
		this.taskName = taskName;
		this.taskContent = taskContent;
		this.taskCommon = taskCommon;
		this.type = type;
		this.num = num;
		this.status = status;
		this.giftList = giftList;
	}

	public int getId() {
		return id;
	}

	public String getTaskName() {
		return taskName;
	}

	public String getTaskContent() {
		return taskContent;
	}

	public int getTaskCommon() {
		return taskCommon;
	}

	public int getType() {
		return type;
	}

	public int getNum() {
		return num;
	}

	public int getStatus() {
		return status;
	}

	public List getGiftList() {
		return giftList;
	}
}
