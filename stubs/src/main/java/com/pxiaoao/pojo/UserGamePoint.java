package com.pxiaoao.pojo;

/**
 * Stand-in for the game platform client's ranking row (com.pxiaoao SDK): one user's best points.
 */
public class UserGamePoint {
	private final int userId;
	private final String nickName;
	private final int point;

	public UserGamePoint(int userId, String nickName, int point) {
		this.userId = userId;
		this.nickName = nickName;
		this.point = point;
	}

	public int getUserId() {
		return userId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getPoint() {
		return point;
	}
}
