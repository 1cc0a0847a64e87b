/*
 * Toggles settings on the setting screen. Each toggle reads the current value from a field on the
 * screen, commits the opposite to the screen's SharedPreferences, then calls refreshIcons; only
 * the control mode case also changes the screen's field. The back button delegates to returnToMain
 * without touching preferences.
 */
package com.brivira.car3d3view;

import android.content.Intent;
import android.view.View;

import com.brivira.egame.car3d3.R;

/**
 * 设置页面的点击监听器，处理返回以及音乐、声音、震动、视角、操作方式、显示模式的切换。
 */
final class SettingClickListener implements View.OnClickListener {
    final setting screen;

    SettingClickListener(setting screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.game_music:
                if (screen.musicOn) {
                    // commit writes synchronously and finishes before refreshIcons runs, so the
                    // new value is already stored when the screen refreshes.
                    screen.prefs.edit().putBoolean("musicOn", false).commit();
                } else {
                    screen.prefs.edit().putBoolean("musicOn", true).commit();
                }
                screen.refreshIcons();
                break;
            case R.id.game_sound:
                if (screen.soundOn) {
                    screen.prefs.edit().putBoolean("soundOn", false).commit();
                } else {
                    screen.prefs.edit().putBoolean("soundOn", true).commit();
                }
                screen.refreshIcons();
                break;
            case R.id.login_back:
                screen.returnToMain();
                break;
            case R.id.zhendong:
                if (screen.vibrate) {
                    screen.prefs.edit().putBoolean("vibrate", false).commit();
                } else {
                    screen.prefs.edit().putBoolean("vibrate", true).commit();
                }
                screen.refreshIcons();
                break;
            case R.id.shijiao:
                if (screen.cockpitView) {
                    screen.prefs.edit().putBoolean("cockpitView", false).commit();
                } else {
                    screen.prefs.edit().putBoolean("cockpitView", true).commit();
                }
                screen.refreshIcons();
                break;
            case R.id.caozuo:
                // Cycles 0 to 1 and back: 1 becomes 2, which wraps to 0, and any value above 1
                // also wraps to 0. The field is updated before being stored.
                screen.controlMode++;
                if (screen.controlMode > 1) {
                    screen.controlMode = 0;
                }
                screen.prefs.edit().putInt("controlMode", screen.controlMode).commit();
                screen.refreshIcons();
                break;
            case R.id.xianshi:
                if (screen.lowEnd) {
                    screen.prefs.edit().putBoolean("lowEnd", false).commit();
                } else {
                    screen.prefs.edit().putBoolean("lowEnd", true).commit();
                }
                screen.refreshIcons();
                break;
        }
    }
}
