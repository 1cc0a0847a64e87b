package com.pxiaoao.pojo.task;

/**
 * Stand-in for the game platform client's task reward (com.pxiaoao SDK).
 * id: 0 money, 1 missiles, 2 boosts, 3 shields, 4 boxes; num: how many.
 */
public class TaskGift {
	private int id;
	private int num;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
