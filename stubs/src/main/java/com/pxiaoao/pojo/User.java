package com.pxiaoao.pojo;

/**
 * Stand-in for the game platform client's user record (com.pxiaoao SDK): the account logged in
 * by the device's MAC address.
 */
public class User {
	private final long id;
	private final String nickName;
	private final String mac;

	public User(long id, String nickName, String mac) {
		this.id = id;
		this.nickName = nickName;
		this.mac = mac;
	}

	public long getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getMac() {
		return mac;
	}
}
