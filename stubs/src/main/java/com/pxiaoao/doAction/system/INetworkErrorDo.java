package com.pxiaoao.doAction.system;

/**
 * Stand-in for the game platform client's network-error callback (com.pxiaoao SDK).
 * type 2: the server could not be reached; type 13: the request needs a logged-in user.
 */
public interface INetworkErrorDo {
	void doNetworkError(int type);
}
