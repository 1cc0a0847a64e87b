/*
 * Swaps bottom bar icon images at the start of a touch so the pressed button looks highlighted.
 * All seven ImageViews are looked up from the activity on each call, then the event's action
 * decides the work. Every path returns false, so the touch is never consumed and the view's click
 * handling still runs.
 */
package com.brivira.car3d3view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brivira.egame.car3d3.R;

/**
 * 底部菜单区域的触摸监听器，处理菜单图标按下、抬起时的样式切换效果。
 * 按下时被按的图标换成_1版，其余图标换成_0版；抬起时交给index.updateFootIcons处理。
 */
final class FootTouchListener implements View.OnTouchListener {
    final index activity;
    Intent intent;

    FootTouchListener(index activity) {
        this.activity = activity;
        intent = new Intent();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        // Some local names differ from their ids: imgMore holds the shezhi view, imgShezhi the
        // guanyu view, imgTuijian the danji view and imgQiandao the duihuan view; the id and
        // drawable on each line decide what is shown.
        ImageView imgKefu = (ImageView) activity.findViewById(R.id.index_foot_kefu);
        ImageView imgMore = (ImageView) activity.findViewById(R.id.index_foot_shezhi);
        ImageView imgShezhi = (ImageView) activity.findViewById(R.id.index_foot_guanyu);
        ImageView imgBangzhu = (ImageView) activity.findViewById(R.id.index_foot_bangzhu);
        ImageView imgTuichu = (ImageView) activity.findViewById(R.id.index_foot_tuichu);
        ImageView imgTuijian = (ImageView) activity.findViewById(R.id.index_danji);
        ImageView imgQiandao = (ImageView) activity.findViewById(R.id.index_foot_duihuan);
        int id = view.getId();
        // Moves and cancels fall to default and change no icons.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each icon is set on every down event, whichever view was touched, so a highlight
                // left from an earlier press is cleared; a touch on a view outside these seven ids
                // sets all seven to _0.
                if (id == R.id.index_danji) {
                    imgTuijian.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.danji_1));
                } else {
                    imgTuijian.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.danji_0));
                }
                if (id == R.id.index_foot_duihuan) {
                    imgQiandao.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_duihuan_1));
                } else {
                    imgQiandao.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_duihuan_0));
                }
                if (id == R.id.index_foot_guanyu) {
                    imgShezhi.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_guanyu_1));
                } else {
                    imgShezhi.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_guanyu_0));
                }
                if (id == R.id.index_foot_kefu) {
                    imgKefu.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_kefu_1));
                } else {
                    imgKefu.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_kefu_0));
                }
                if (id == R.id.index_foot_shezhi) {
                    imgMore.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_shezhi_1));
                } else {
                    imgMore.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_shezhi_0));
                }
                if (id == R.id.index_foot_bangzhu) {
                    imgBangzhu.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_bangzhu_1));
                } else {
                    imgBangzhu.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_bangzhu_0));
                }
                if (id == R.id.index_foot_tuichu) {
                    // Both branches for the last icon return directly, ending the down case with
                    // false.
                    imgTuichu.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_tuichu_1));
                    return false;
                }
                imgTuichu.setImageDrawable(changeAcc.loadScaledBitmap(index.appContext, R.drawable.index_foot_tuichu_0));
                return false;
            // Only the up event restores icons, so the highlight from a press that ends in cancel
            // stays until the next down or up.
            case MotionEvent.ACTION_UP:
                activity.updateFootIcons();
                return false;
            default:
                return false;
        }
    }
}
