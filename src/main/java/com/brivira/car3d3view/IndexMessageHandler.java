package com.brivira.car3d3view;

import android.os.Handler;
import android.os.Message;

import com.brivira.egame.car3d3.LogActivity;
import com.brivira.egame.car3d3.data.PrefsStore;

final class IndexMessageHandler extends Handler {
    final index owner;
    IndexMessageHandler(final index activity)
    {
        super();
        owner=activity;
    }
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			// Message 0 shows the redeem result using the two values the owner stored
			// beforehand.
			owner.showRedeemResult(owner.redeemCode, owner.redeemAnswer);
			break;

		// Message 1002 shows the upgrade dialog only when "update" is "y" and the stored version
		// number is above the installed versionCode.
		case 1002:
			String update = PrefsStore.getString("update", "no");
			if (update.equals("y")) {// 可以升级
			// 检测新版本
			int latestVersion = PrefsStore.getInt("upversion", 0);// 升级号
			if (latestVersion > LogActivity.versionCode) {// 需要升级
				owner.showUpgradeDialog();
			}
			}
		
			break;

		// Message 1003 shows the ad icon, sent once its image has been downloaded.
		case 1003:
			owner.showAdIcon();
			break;

		default:
			break;
		}
	}
};
