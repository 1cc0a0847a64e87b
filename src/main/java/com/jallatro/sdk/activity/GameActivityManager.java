/*
 * A lazily created singleton that owns a shared game client and a map of activities keyed by type.
 * getInstance must run before submitPhone, loadActivityList or registerCallbacks, because it is
 * what creates the client and sets its server URL. registerCallbacks attaches three callback
 * objects; the holiday-list callback refills activitiesByType, which getActivity then reads.
 */
package com.jallatro.sdk.activity;

import android.content.Context;

import com.pxiaoao.GameClient;
import com.pxiaoao.pojo.activity.GameActivity;
import com.jallatro.util.AppUtil;

import java.util.HashMap;

public final class GameActivityManager {
    private static GameActivityManager instance = null;
    private static GameClient gameClient;
    Context context;
    HashMap activitiesByType;

    public GameActivityManager() {
        activitiesByType = new HashMap();
    }

    public static GameActivityManager getInstance() {
        if (instance == null) {
            instance = new GameActivityManager();
            gameClient = GameClient.getInstance().run();
            gameClient.setURL(AppUtil.toGameServer("http://203.0.113.10:85/client/index.jsp"));// 设置链接工具
        }
        return instance;
    }

    /**
     * Static and uses the static client, so it can be called without an instance, but it throws
     * NullPointerException if getInstance has not yet run.
     */
    public static void submitPhone(String phoneNum, String deviceId,
                                   String channelId) {
        gameClient.submitPhoneInfo(phoneNum, deviceId,
                1008, channelId);
    }

    public final GameActivity getActivity(int type) {
        // Returns null when no activity of that type came in the latest holiday list.
        return (GameActivity) activitiesByType.get(type);
    }

    public final void loadActivityList(Context context, String imei,
                                       String platform, String channelId) {
        this.context = context;
        // Only stores the context and sends the request; the results arrive later through the
        // callbacks attached in registerCallbacks.
        gameClient.getAllActivityList(imei, platform, 1008,
                channelId);
    }

    public final void registerCallbacks() {
        gameClient.doAllActivityList(new HolidayActivityCallback(this));
        gameClient.doSubmitPhoneInfo(new PhoneSubmitCallback(this));
        gameClient.doGameActivity(new GameActivityCallback(this));
    }
}
