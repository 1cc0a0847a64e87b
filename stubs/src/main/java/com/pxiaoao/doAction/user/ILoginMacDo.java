package com.pxiaoao.doAction.user;

/**
 * Stand-in for the game platform client's login-by-MAC callback (com.pxiaoao SDK).
 * userId is -1 when the login failed.
 */
public interface ILoginMacDo {
	void doLoginMac(long userId);
}
