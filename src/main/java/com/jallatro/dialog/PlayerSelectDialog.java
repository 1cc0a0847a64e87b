/*
 * Lets the player pick one of four drivers and keeps the choice in the shared static
 * ShopConfig.selectedIndex. On a successful dismiss that choice is saved under "cd_select".
 * onCreate inflates the layout and calls refreshPlayers, which sets the race's dialogShowing flag,
 * restores the saved index when none is held, binds click handlers and redraws level and lock
 * views from GameConfig.carList. onClick highlights the tapped slot and wires its info view, then
 * refreshes again. dismiss checks the chosen driver's level before it clears the flag, adjusts
 * race state and closes.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.GameParams;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.car3d3view.changeAcc;
import com.brivira.egame.car3d3.GameMenuScreen;
import com.brivira.egame.car3d3.R;
import com.brivira.egame.car3d3.RaceScene;
import com.brivira.egame.car3d3.data.PrefsStore;

/**
 * Full-screen driver picker with four fixed slots, 0 to 3, each backed by the entry at the same
 * index in GameConfig.carList. Tapping a head selects that slot; dismissal only goes through when the
 * selected driver is unlocked.
 */
public final class PlayerSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Supplied by the caller and attached only to the info view of a slot that has been tapped.
     */
    View.OnClickListener inforListener;
    ImageView inforButton;
    Context context;
    /**
     * Attached to the go view; the dialog does not dismiss itself on that tap, so closing is left
     * to this listener.
     */
    View.OnClickListener goListener;
    ImageView lockIcon0;
    ImageView lockIcon1;
    ImageView lockIcon2;
    ImageView lockIcon3;
    /**
     * Pay key layouts are hidden for unlocked drivers in refreshPlayers and shown for the tapped
     * slot in onClick.
     */
    RelativeLayout payKeyLayout0;
    RelativeLayout payKeyLayout1;
    RelativeLayout payKeyLayout2;
    RelativeLayout payKeyLayout3;
    ImageView headIcon1;
    ImageView headIcon0;
    ImageView headIcon3;
    ImageView headIcon2;
    TextView levelText1;
    TextView levelText0;
    TextView levelText3;
    TextView levelText2;
    ImageView selectIcon2;
    ImageView selectIcon3;
    ImageView selectIcon0;
    ImageView selectIcon1;
    /**
     * Reloaded from GameConfig.carList on every refresh, so a level change made elsewhere shows on
     * the next tap.
     */
    GameParams carInfo1;
    GameParams carInfo0;
    GameParams carInfo3;
    GameParams carInfo2;
    ImageView selectBg2;
    ImageView selectBg1;
    ImageView selectBg0;
    ImageView selectBg3;
    ImageView selectGoButton;

   /**
    * Only stores the listeners; no view exists until onCreate has set the layout.
    */
   public PlayerSelectDialog(Context context, View.OnClickListener goListener, View.OnClickListener inforListener) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.goListener = goListener;
        this.inforListener = inforListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // refreshPlayers looks up views, so it must run after setContentView.
        setContentView(R.layout.l_alert_dialog_palyer);
        refreshPlayers();
    }

    /**
     * Re-finds every view and reapplies lock state on each call, so it runs both at creation and
     * after every head tap. It needs GameConfig.carList to hold at least four entries.
     */
    public final void refreshPlayers() {
    	// The race is flagged while the picker is up; dismiss clears the flag only on a
    	// successful close.
    	RaceScene.dialogShowing = true;
        // The saved selection is read only when the index is negative. On a first run the default
        // -1 comes back and no slot is selected.
        if (ShopConfig.selectedIndex < 0) {
            ShopConfig.selectedIndex = PrefsStore.getInt("cd_select", -1);
        }
        // Each refresh sets the listeners again and replaces the previous ones, so repeated calls
        // do not stack handlers.
        selectGoButton = (ImageView) findViewById(R.id.select_go);
        selectGoButton.setOnClickListener(goListener);
        headIcon0 = (ImageView) findViewById(R.id.img_player_head_0);
        headIcon1 = (ImageView) findViewById(R.id.img_player_head_1);
        headIcon2 = (ImageView) findViewById(R.id.img_player_head_2);
        headIcon3 = (ImageView) findViewById(R.id.img_player_head_3);
        headIcon0.setOnClickListener(this);
        headIcon1.setOnClickListener(this);
        headIcon2.setOnClickListener(this);
        headIcon3.setOnClickListener(this);

        selectBg0 = (ImageView) findViewById(R.id.img_player_select_bg_0);
        selectBg1 = (ImageView) findViewById(R.id.img_player_select_bg_1);
        selectBg2 = (ImageView) findViewById(R.id.img_player_select_bg_2);
        selectBg3 = (ImageView) findViewById(R.id.img_player_select_bg_3);

        payKeyLayout0 = (RelativeLayout) findViewById(R.id.pay_key_0);
        payKeyLayout1 = (RelativeLayout) findViewById(R.id.pay_key_1);
        payKeyLayout2 = (RelativeLayout) findViewById(R.id.pay_key_2);
        payKeyLayout3 = (RelativeLayout) findViewById(R.id.pay_key_3);

        selectIcon0 = (ImageView) findViewById(R.id.img_player_select_0);
        selectIcon1 = (ImageView) findViewById(R.id.img_player_select_1);
        selectIcon2 = (ImageView) findViewById(R.id.img_player_select_2);
        selectIcon3 = (ImageView) findViewById(R.id.img_player_select_3);

        lockIcon0 = (ImageView) findViewById(R.id.img_player_lock_0);
        lockIcon1 = (ImageView) findViewById(R.id.img_player_lock_1);
        lockIcon2 = (ImageView) findViewById(R.id.img_player_lock_2);
        lockIcon3 = (ImageView) findViewById(R.id.img_player_lock_3);

        levelText0 = (TextView) findViewById(R.id.lv_0);
        levelText1 = (TextView) findViewById(R.id.lv_1);
        levelText2 = (TextView) findViewById(R.id.lv_2);
        levelText3 = (TextView) findViewById(R.id.lv_3);

        // Slot n always reads list entry n; reordering carList changes which driver each head
        // shows.
        carInfo0 = GameConfig.carList.get(0);
        carInfo1 = GameConfig.carList.get(1);
        carInfo2 = GameConfig.carList.get(2);
        carInfo3 = GameConfig.carList.get(3);

        // The text is built from getScore, so a score of 3 shows "LV:3". A locked driver still
        // gets its negative value written, but its visibility is not changed below.
        levelText0.setText("LV:" + carInfo0.getScore());
        levelText1.setText("LV:" + carInfo1.getScore());
        levelText2.setText("LV:" + carInfo2.getScore());
        levelText3.setText("LV:" + carInfo3.getScore());

        // A negative level marks a locked driver
        if (carInfo0.getScore() < 0) {
            // The locked branch only shows the lock and leaves the pay key layout and level text
            // as they were.
            lockIcon0.setVisibility(View.VISIBLE);
        } else {
            // Unlocked drivers show their level and lose both the lock and the pay key.
            levelText0.setVisibility(View.VISIBLE);
            payKeyLayout0.setVisibility(View.GONE);
            lockIcon0.setVisibility(View.GONE);
        }
        if (carInfo1.getScore() < 0) {
            lockIcon1.setVisibility(View.VISIBLE);
        } else {
            levelText1.setVisibility(View.VISIBLE);
            payKeyLayout1.setVisibility(View.GONE);
            lockIcon1.setVisibility(View.GONE);
        }
        if (carInfo2.getScore() < 0) {
            lockIcon2.setVisibility(View.VISIBLE);
        } else {
            levelText2.setVisibility(View.VISIBLE);
            payKeyLayout2.setVisibility(View.GONE);
            lockIcon2.setVisibility(View.GONE);
        }
        if (carInfo3.getScore() < 0) {
            lockIcon3.setVisibility(View.VISIBLE);
        } else {
            levelText3.setVisibility(View.VISIBLE);
            payKeyLayout3.setVisibility(View.GONE);
            lockIcon3.setVisibility(View.GONE);
        }
    }

   @Override
    public final void dismiss() {
        // The level lookup is passed selectedIndex + 1, so slot 2 is checked as 3. The close goes
        // through only when that level is zero or more.
        if (GameConfig.getCarDriverLevel(ShopConfig.selectedIndex + 1) >= 0) {
            // The race state moves to 1 and the hint resets, except when the state is already 2, 3
            // or stateIntro.
            if (RaceScene.currentState != 2 && RaceScene.currentState != 3 && RaceScene.currentState != RaceScene.stateIntro) {
                RaceScene.hintState = 0;
                RaceScene.currentState = 1;
            }
            GameMenuScreen.buyType = -1;
            // This scales tuning[3] by 1.1 on each successful dismiss where the entry's stage
            // matches KIND_TRACK_STAR. The factor compounds across dismisses: 100 becomes 110,
            // then 121.
            if (GameConfig.carList.get(ShopConfig.selectedIndex).getStage()
            		==ShopConfig.KIND_TRACK_STAR)
            RaceScene.playerCar.tuning[3] *= 1.1F;
            // The flag is cleared and the choice is saved only on this path, so a refused close
            // leaves the race still marked as showing the dialog.
            RaceScene.dialogShowing = false;
            PrefsStore.putInt("cd_select", ShopConfig.selectedIndex);
            super.dismiss();
        } else {
            // The dialog stays open and shows a long toast asking the player to choose an unlocked
            // driver; the selection is not saved.
            Toast.makeText(context, "请选择解锁过的赛车手.", Toast.LENGTH_LONG).show();
        }

    }

   @Override
   public final void onClick(View v) {
        // Each head case sets the shared index, shows only that slot's background and pay key, and
        // swaps the frame drawables so the tapped slot gets the highlighted frame. It then wires
        // that slot's info view and refreshes. Every tap loads four scaled bitmaps.
        switch (v.getId()) {
            case R.id.img_player_head_0:
                ShopConfig.selectedIndex = 0;
                selectBg0.setVisibility(View.VISIBLE);
                selectBg1.setVisibility(View.GONE);
                selectBg2.setVisibility(View.GONE);
                selectBg3.setVisibility(View.GONE);
                payKeyLayout0.setVisibility(View.VISIBLE);
                payKeyLayout1.setVisibility(View.GONE);
                payKeyLayout2.setVisibility(View.GONE);
                payKeyLayout3.setVisibility(View.GONE);
                selectIcon0.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang_2));
                selectIcon1.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                selectIcon2.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                selectIcon3.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                // Only the tapped slot's info view gets the listener; views wired on earlier taps
                // keep it.
                inforButton = (ImageView) findViewById(R.id.img_player_infor_0);
                inforButton.setOnClickListener(inforListener);
                // The refresh hides the pay key again when the driver is unlocked. After a tap on
                // slot 1, its pay key stays visible only if carInfo1's score is negative.
                refreshPlayers();
                break;
            case R.id.img_player_head_1:
                ShopConfig.selectedIndex = 1;
                selectBg0.setVisibility(View.GONE);
                selectBg1.setVisibility(View.VISIBLE);
                selectBg2.setVisibility(View.GONE);
                selectBg3.setVisibility(View.GONE);
                payKeyLayout0.setVisibility(View.GONE);
                payKeyLayout1.setVisibility(View.VISIBLE);
                payKeyLayout2.setVisibility(View.GONE);
                payKeyLayout3.setVisibility(View.GONE);
                selectIcon0.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                selectIcon1.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang_2));
                selectIcon2.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                selectIcon3.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                inforButton = (ImageView) findViewById(R.id.img_player_infor_1);
                inforButton.setOnClickListener(inforListener);
                // Same steps as slot 0, with slot 1 highlighted.
                refreshPlayers();
                break;
            case R.id.img_player_head_2:
                ShopConfig.selectedIndex = 2;
                selectBg0.setVisibility(View.GONE);
                selectBg1.setVisibility(View.GONE);
                selectBg2.setVisibility(View.VISIBLE);
                selectBg3.setVisibility(View.GONE);
                payKeyLayout0.setVisibility(View.GONE);
                payKeyLayout1.setVisibility(View.GONE);
                payKeyLayout2.setVisibility(View.VISIBLE);
                payKeyLayout3.setVisibility(View.GONE);
                selectIcon0.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                selectIcon1.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                selectIcon2.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang_2));
                selectIcon3.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                inforButton = (ImageView) findViewById(R.id.img_player_infor_2);
                inforButton.setOnClickListener(inforListener);
                // Same steps as slot 0, with slot 2 highlighted.
                refreshPlayers();
                break;
            case R.id.img_player_head_3:
                ShopConfig.selectedIndex = 3;
                selectBg0.setVisibility(View.GONE);
                selectBg1.setVisibility(View.GONE);
                selectBg2.setVisibility(View.GONE);
                selectBg3.setVisibility(View.VISIBLE);
                payKeyLayout0.setVisibility(View.GONE);
                payKeyLayout1.setVisibility(View.GONE);
                payKeyLayout2.setVisibility(View.GONE);
                payKeyLayout3.setVisibility(View.VISIBLE);
                selectIcon0.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                selectIcon1.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                selectIcon2.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang));
                selectIcon3.setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.cheshou_kuang_2));
                inforButton = (ImageView) findViewById(R.id.img_player_infor_3);
                inforButton.setOnClickListener(inforListener);
                // Same steps as slot 0, with slot 3 highlighted.
                refreshPlayers();
                break;
            // Only the four head views register this listener, so no other id reaches this switch
            // from them.
            default:
                break;
        }
    }
}
