package com.pxiaoao.doAction.user;

/**
 * Stand-in for the game platform client's daily sign-in callback (com.pxiaoao SDK).
 * day is the index of the last day of the running sign-in streak before today (-1: none);
 * signed is true when today had already been signed before this request.
 */
public interface ISignInDo {
	void doSignIn(int day, boolean signed);
}
