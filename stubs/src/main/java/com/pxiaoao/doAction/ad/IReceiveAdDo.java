package com.pxiaoao.doAction.ad;

import com.pxiaoao.pojo.AdData;

/**
 * Stand-in for the game platform client's ad callback (com.pxiaoao SDK; the method name is
 * spelled as the callers spell it).
 */
public interface IReceiveAdDo {
	void doReceoveAd(AdData adData);
}
