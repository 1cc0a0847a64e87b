/*
 * Builds the surpass dialog from the static race results in RaceScene and starts the panel
 * animation. onCreate finds the views, places both panels at a fixed 245 by 91 dp with dp margins
 * from the position fields, fills the rank and score text, then posts SlideAnimTask on the
 * dialog's Handler. SlideAnimTask advances leftPanelTop and rightPanelTop and reuses the same
 * LayoutParams objects, and dismiss removes the pending task so it stops when the dialog closes.
 */
package com.brivira.car3d3view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;
import com.brivira.egame.car3d3.RaceScene;
import com.jallatro.sdk.Reward;

/**
 * 超越提示弹窗，显示玩家积分、名次以及排在下一位的对手名称和积分。
 * 打开后左侧面板上移、右侧面板下移，用户可点击关闭按钮关闭。
 */
public final class SurpassDialog extends Dialog {
    
    TextView myScoreText;      // 自己的积分TextView
    TextView upRankText;       // 上方名次TextView
    TextView downIdText;       // 下方名次TextView
    TextView downNameText;     // 对手名称TextView
    TextView downScoreText;    // 对手积分TextView
    ImageView closeButton;     // 关闭按钮

    Context context;
    /**
     * new Handler() binds to the looper of the thread that constructs the dialog.
     */
    Handler handler = new Handler();

    LinearLayout leftPanel;
    LinearLayout rightPanel;
    RelativeLayout.LayoutParams leftLayoutParams;
    RelativeLayout.LayoutParams rightLayoutParams;
    /**
     * Values in dp; SlideAnimTask advances the two top values, while the left offsets stay fixed.
     */
    int leftPanelLeft = 80;
    int leftPanelTop = 50;
    int rightPanelLeft = 200;
    int rightPanelTop = 80;

    /**
     * One shared instance, so removeCallbacks here and in SlideAnimTask matches the posted
     * runnable.
     */
    Runnable slideRunnable = new SlideAnimTask(this);

    View.OnClickListener closeListener = new SurpassCloseListener(this);

    public SurpassDialog(Context ctx) {
        super(ctx, R.style.FullScreenDialog);
        context = ctx;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.surpass);
        closeButton = (ImageView) findViewById(R.id.surpass_close);
        leftPanel = (LinearLayout) findViewById(R.id.surpass_left);
        rightPanel = (LinearLayout) findViewById(R.id.surpass_right);
        myScoreText = (TextView) findViewById(R.id.myjifen);
        downNameText = (TextView) findViewById(R.id.downname);
        downScoreText = (TextView) findViewById(R.id.downjifen);
        closeButton.setOnClickListener(closeListener);
        leftLayoutParams = new RelativeLayout.LayoutParams(GameConfig.dpToPx(context, 245.0f), GameConfig.dpToPx(context, 91.0f));
        leftLayoutParams.leftMargin = GameConfig.dpToPx(context, leftPanelLeft);
        leftLayoutParams.topMargin = GameConfig.dpToPx(context, leftPanelTop);
        leftPanel.setLayoutParams(leftLayoutParams);
        rightLayoutParams = new RelativeLayout.LayoutParams(GameConfig.dpToPx(context, 245.0f), GameConfig.dpToPx(context, 91.0f));
        rightLayoutParams.leftMargin = GameConfig.dpToPx(context, rightPanelLeft);
        rightLayoutParams.topMargin = GameConfig.dpToPx(context, rightPanelTop);
        rightPanel.setLayoutParams(rightLayoutParams);
        upRankText = (TextView) findViewById(R.id.upid);
        downIdText = (TextView) findViewById(R.id.downid);
        Log.w("myPaiming--", RaceScene.playerRank + "--" + RaceScene.queuedSound);
        // Rival index, clamped at 0: playerRank 5 and queuedSound 2 give 2, shown as ranks 3 and
        // 4; playerRank 2 and queuedSound 3 give -2, clamped to 0.
        int rawIndex = (RaceScene.playerRank - RaceScene.queuedSound) - 1;
        int rivalIndex = rawIndex < 0 ? 0 : rawIndex;
        Log.w("myThisId", "" + rivalIndex);

        // Ranks are shown 1-based, so the index is displayed plus 1 and the next position plus 2.
        upRankText.setText("" + (rivalIndex + 1));

        downIdText.setText("" + (rivalIndex + 2));

        myScoreText.setText("" + RaceScene.finalScore);

        // Logs each entry's name and amount; nothing from this loop is shown.
        for (int i = 0; i < RaceScene.rankEntries.size(); i++) {
            Log.w("thisMapPListOld", ((Reward) RaceScene.rankEntries.get(i)).getName() + "--" + ((Reward) RaceScene.rankEntries.get(i)).getAmount());
        }

        // When the index is past the end of rankEntries, the rival name and score keep whatever
        // text the layout holds.
        if (rivalIndex < RaceScene.rankEntries.size()) {
            downScoreText.setText("" + ((Reward) RaceScene.rankEntries.get(rivalIndex)).getAmount());
            String contactName = ((Reward) RaceScene.rankEntries.get(rivalIndex)).getName();
            String finalName = "";
            // A name found in GameConfig.contactCache replaces the raw entry name; otherwise the
            // raw name is shown.
            if (GameConfig.contactCache.get(((Reward) RaceScene.rankEntries.get(rivalIndex)).getName()) == null) {
                finalName = contactName;
            } else {
                finalName = (String) GameConfig.contactCache.get(((Reward) RaceScene.rankEntries.get(rivalIndex)).getName());
            }

            downNameText.setText(finalName);
        }

        // The first step runs once this message is handled, after onCreate returns.
        handler.post(slideRunnable);
    }

    @Override
    public final void dismiss() {
        // Removing the callback first keeps a queued step from changing layout params after the
        // dialog closes.
        handler.removeCallbacks(slideRunnable);
        super.dismiss();
    }
}
