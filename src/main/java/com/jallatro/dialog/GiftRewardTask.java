/*
 * Grants a holiday pack when run. Every pack adds 50000 money. Type 1 also adds 3 fanghu_num and
 * shows a New Year toast, and any other type adds 2 miss_num and shows a Christmas toast. It then
 * stores isShowNewYear_ plus the type as true, and it uses the dialog's context for the toasts.
 */
package com.jallatro.dialog;

import android.widget.Toast;

import com.brivira.egame.car3d3.data.PrefsStore;

final class GiftRewardTask implements Runnable {
    final NewYearGiftDialog dialog;
    final int giftType;

    GiftRewardTask(NewYearGiftDialog dialog, int giftType) {
        this.dialog = dialog;
        this.giftType = giftType;
    }

    @Override
    public final void run() {
        if(giftType==1){
            //给用户各种奖励
            PrefsStore.putInt("money", PrefsStore.getMoney()+50000);
            PrefsStore.putInt("fanghu_num", PrefsStore.getInt("fanghu_num",0)+3);
            Toast.makeText(dialog.context, "您已成功领取新年礼包~", Toast.LENGTH_SHORT).show();
        }else {
            //给用户各种奖励
            PrefsStore.putInt("money", PrefsStore.getMoney()+50000);
            PrefsStore.putInt("miss_num", PrefsStore.getInt("miss_num",0)+2);
            Toast.makeText(dialog.context, "您已成功领取圣诞礼包~", Toast.LENGTH_SHORT).show();
        }
        //领取过的礼包在本地存下
        PrefsStore.putBoolean("isShowNewYear_"+giftType, true);
    }
}
