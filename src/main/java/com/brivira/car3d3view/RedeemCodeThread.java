package com.brivira.car3d3view;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivira.egame.car3d3.LogActivity;
import com.jallatro.util.AppUtil;
import com.jallatro.util.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Sends a redeem code to the game's server off the UI thread and hands the code and the answer
 * (null when the server cannot be reached) to the activity's handler as message 0.
 */
final class RedeemCodeThread extends Thread {
    final index activity;
    final String code;

    RedeemCodeThread(final index indexActivity, final String redeemCode) {
        activity = indexActivity;
        code = redeemCode;
    }

    @Override
    public final void run() {
        String imei = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        String answer = null;
        try {
            answer = new HttpRequest(AppUtil.toGameServer(index.redeemUrl) + "?appid=" + LogActivity.appId
                    + "&imei=" + imei + "&code=" + URLEncoder.encode(code, "UTF-8") + "&gamename=car3d3").getResponse();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        activity.sendValue1 = code;
        activity.sendValue2 = answer;
        activity.messageHandler.sendEmptyMessage(0);
    }
}
