/*
 * Grants a sign-in reward and marks the sign state. Each stored count is read first, then row
 * dayNum + 1 of GameConfig.levelRewardTable is added to it, with column 0 for money and columns 1
 * to 4 for items.
 */
package com.brivira.car3d3view;

import android.view.View;
import android.widget.Toast;

/**
 * 签到日历确认按钮点击监听器，发放签到奖励（金币、道具等）并更新签到状态。
 */
final class SignInConfirmListener implements View.OnClickListener {
    final sign_in signIn;

    SignInConfirmListener(sign_in signIn) {
        this.signIn = signIn;
    }

    @Override
    public final void onClick(View view) {
        int money = signIn.prefs.getInt("money", 0);
        int boostNum = signIn.prefs.getInt("boost_num", 0);
        int missNum = signIn.prefs.getInt("miss_num", 0);
        int shieldNum = signIn.prefs.getInt("fanghu_num", 0);
        int boxNum = signIn.prefs.getInt("baoxiang_num", 0);
        // Items double once GameConfig.payCount is above 0, but money is never doubled: row money
        // 100 and boosts 1 with stored 500 and 2 and payCount 3 give 600 and 4.
        int multiplier = 1;
        if (GameConfig.payCount > 0) {
            multiplier = 2;
        }
        signIn.prefs.edit().putInt("money", GameConfig.levelRewardTable[signIn.dayNum + 1][0] + money).commit();
        signIn.prefs.edit().putInt("boost_num", (GameConfig.levelRewardTable[signIn.dayNum + 1][1] * multiplier) + boostNum).commit();
        signIn.prefs.edit().putInt("miss_num", (GameConfig.levelRewardTable[signIn.dayNum + 1][2] * multiplier) + missNum).commit();
        signIn.prefs.edit().putInt("fanghu_num", (GameConfig.levelRewardTable[signIn.dayNum + 1][3] * multiplier) + shieldNum).commit();
        signIn.prefs.edit().putInt("baoxiang_num", boxNum + (multiplier * GameConfig.levelRewardTable[signIn.dayNum + 1][4])).commit();
        signIn.prefs.edit().putBoolean("sign_state", true).commit();
        Toast.makeText(signIn.context, "签到成功", Toast.LENGTH_SHORT).show();
        sign_in.refreshSignState(signIn);
    }
}
