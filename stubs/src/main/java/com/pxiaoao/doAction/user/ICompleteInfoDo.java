package com.pxiaoao.doAction.user;

/**
 * Stand-in for the game platform client's nickname-update callback (com.pxiaoao SDK).
 * code is 0 when the nickname was stored.
 */
public interface ICompleteInfoDo {
	void doCompleteInfo(String nickName, int code);
}
