package com.brivira.car3d3view;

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
        String answer = null;
        try {
            // The code is URL-encoded as UTF-8 so that spaces and non-ASCII characters survive the
            // query string.
            answer = index.askServer(activity, index.redeemUrl, "&code=" + URLEncoder.encode(code, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Both fields are set before the message is sent because message 0 reads them. The answer
        // stays null if encoding failed.
        activity.redeemCode = code;
        activity.redeemAnswer = answer;
        activity.messageHandler.sendEmptyMessage(0);
    }
}
