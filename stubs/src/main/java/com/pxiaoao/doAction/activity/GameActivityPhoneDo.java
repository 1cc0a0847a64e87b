package com.pxiaoao.doAction.activity;

/**
 * Stand-in for the game platform client's phone-submit callback (com.pxiaoao SDK; the method name
 * is spelled as the callers spell it). message is the server's answer text.
 */
public interface GameActivityPhoneDo {
	void doSumitPhone(String message);
}
