/*
 * Turns a click on one of five level boxes in PrivilegeDialog into level 0 to 4, then updates that
 * dialog's shared fields. The right button is hidden when GameConfig.payTier already reaches the
 * level, the arrow moves to the level's x position from cityPositions, the level's texts are shown
 * and selectedRmb takes its threshold.
 */
package com.jallatro.dialog;

import android.view.View;

import com.brivira.car3d3view.GameConfig;
import com.brivira.egame.car3d3.R;

final class PrivilegeClickListener implements View.OnClickListener {
    final PrivilegeDialog dialog;

    PrivilegeClickListener(PrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // Stays -1 for any other view id, so the only effect is that the current arrow params are
        // applied again.
        int level = -1;
        switch (v.getId()) {
            case R.id.lv1cz:
                level = 0;
                break;
            default:
                break;
            case R.id.lv2cz:
                level = 1;
                break;
            case R.id.lv3cz:
                level = 2;
                break;
            case R.id.lv4cz:
                level = 3;
                break;
            case R.id.lv5cz:
                level = 4;
                break;
        }

        if (level >= 0) {
            if (GameConfig.payTier >= level) {
                dialog.rightButton.setVisibility(View.GONE);
            } else {
                dialog.rightButton.setVisibility(View.VISIBLE);
            }
            dialog.arrowParams.leftMargin = GameConfig.dpToPx(dialog.context,
                    GameConfig.cityPositions[level][1]);
            dialog.showLevelTexts(level);
            dialog.selectedRmb = GameConfig.tierThresholds[level];
        }
        dialog.arrow.setLayoutParams(dialog.arrowParams);
    }
}
