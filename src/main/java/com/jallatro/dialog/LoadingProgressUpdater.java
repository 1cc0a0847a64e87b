/*
 * Each run widens the loading bar to match GameConfig.resultCode, shows the percentage, and
 * reposts itself through the dialog's handler every 100 ms until the value reaches 100.
 */
package com.jallatro.dialog;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.R;

final class LoadingProgressUpdater implements Runnable {
    final LoadingDialog dialog;

    LoadingProgressUpdater(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        //加载界面图标控制更新
        ImageView step=(ImageView) dialog.findViewById(R.id.step);
        //加载百分比文字描述
        TextView progress=(TextView) dialog.findViewById(R.id.step1);
        ViewGroup.LayoutParams lp=step.getLayoutParams();
        //计算实际需要改动的进度条长度，思路：总长是260，结果总长是100
        lp.width=(int) (GameConfig.resultCode*2.6);
        //更新  
        step.setLayoutParams(lp);
        //加载结束则停止，否则100毫秒后再次更新
        if (GameConfig.resultCode>=100) {
            // No repost on this branch, so this is the last update unless progressTask is posted
            // again.
            GameConfig.resultCode=100;
        }else{
             dialog.handler.postDelayed(dialog.progressTask, 100);
        }
        progress.setText(GameConfig.resultCode+"%");
    }
}
