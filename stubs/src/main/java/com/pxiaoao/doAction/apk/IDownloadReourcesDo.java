package com.pxiaoao.doAction.apk;

import java.io.File;

/**
 * Stand-in for the game platform client's download callback (com.pxiaoao SDK; the name is spelled
 * as the callers spell it). Fired when a download ends, finished or broken.
 */
public interface IDownloadReourcesDo {
	void doDownloadResources(File file);
}
