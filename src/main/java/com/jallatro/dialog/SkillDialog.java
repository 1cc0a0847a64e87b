/*
 * Shows the stat sheet for the car chosen by ShopConfig.selectedIndex: a portrait, a level line, a
 * price, and six stat rows, each with a leading text view, the current value, an arrow and the
 * next-level value. onCreate binds every view, sets the portrait from faceIcons, then calls
 * refreshStats. refreshStats reads the car's GameParams from GameConfig.carList and gets
 * next-level values from GameConfig.computeCarStats, so it can only run after onCreate has bound
 * the views. Both buttons forward to the listeners passed to the constructor.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.GameParams;
import com.brivira.car3d3view.ShopConfig;
import com.brivira.car3d3view.changeAcc;
import com.brivira.egame.car3d3.R;

public final class SkillDialog extends Dialog {
   ImageView leftButton;
   
   Context context;

   ImageView rightButton;
   
   View.OnClickListener leftListener;
   
   View.OnClickListener rightListener;
   
   LinearLayout faceLayout;
   
   TextView levelText;
   
   /**
    * curBonus1 to curBonus6 are the leading text views of the six rows. Together with curValueN
    * and nextValueN, they are repainted plain white at the start of every refreshStats and turned
    * bold green together when the next level raises that row's stat.
    */
   TextView curBonus1;
   
   TextView curBonus2;
   
   TextView curBonus3;
   
   TextView curBonus4;
   
   TextView curBonus5;
   
   TextView curBonus6;
   
   /**
    * Current-level values; all six show "-" when the car's score is negative.
    */
   TextView curValue1;
   
   TextView curValue2;
   
   TextView curValue3;
   
   TextView curValue4;
   
   TextView curValue5;
   
   TextView curValue6;
   
   /**
    * Arrows between the current and next values; refreshStats hides all six when the car's rank
    * allows no level above the current one.
    */
   TextView arrow1;
   
   TextView arrow2;
   
   TextView arrow3;
   
   TextView arrow4;
   
   TextView arrow5;
   
   TextView arrow6;
   
   TextView nextValue1;
   
   TextView nextValue2;
   
   TextView nextValue3;
   
   TextView nextValue4;
   
   TextView nextValue5;
   
   TextView nextValue6;
   
   TextView priceText;
   
   /**
    * After refreshStats, only one of these two icons is visible; the score and lap-count checks
    * there decide which.
    */
   ImageView modeIcon0;
   
   ImageView modeIcon1;
   
   RelativeLayout buttonBar;
   
   /**
    * Six floats from computeCarStats for the next level, read by index 0 to 5 in the same order as
    * the rows; set to null on dismiss.
    */
   float[] nextStats;
   
   GameParams skill;
   
   /**
    * onCreate indexes this directly with ShopConfig.selectedIndex, so with four entries that index
    * must be 0 to 3.
    */
   int[] faceIcons = {R.drawable.juese_1, R.drawable.juese_2, R.drawable.juese_3, R.drawable.juese_4};
   
   public boolean shown = false;

	public SkillDialog(Context context, View.OnClickListener leftListener, View.OnClickListener rightListener) {
		super(context, R.style.l_alert_dialog_DialogAlert);
		this.context = context;
		this.leftListener = leftListener;
		this.rightListener = rightListener;
	}

	/**
	 * Rebuilds every stat view from the selected car's data, first clearing highlights, then
	 * filling the current column and price, then either the next-level column or the top-level
	 * form.
	 */
	public final void refreshStats() {
		// The reset to white non-bold matters because the green highlight below is only ever
		// switched on; without it, a row highlighted on an earlier call would stay green.
		this.curBonus1.setTextColor(Color.WHITE);
		this.curBonus1.getPaint().setFakeBoldText(false);
		this.curValue1.setTextColor(Color.WHITE);
		this.curValue1.getPaint().setFakeBoldText(false);
		this.nextValue1.setTextColor(Color.WHITE);
		this.nextValue1.getPaint().setFakeBoldText(false);
		this.curBonus2.setTextColor(Color.WHITE);
		this.curBonus2.getPaint().setFakeBoldText(false);
		this.curValue2.setTextColor(Color.WHITE);
		this.curValue2.getPaint().setFakeBoldText(false);
		this.nextValue2.setTextColor(Color.WHITE);
		this.nextValue2.getPaint().setFakeBoldText(false);
		this.curBonus3.setTextColor(Color.WHITE);
		this.curBonus3.getPaint().setFakeBoldText(false);
		this.curValue3.setTextColor(Color.WHITE);
		this.curValue3.getPaint().setFakeBoldText(false);
		this.nextValue3.setTextColor(Color.WHITE);
		this.nextValue3.getPaint().setFakeBoldText(false);
		this.curBonus4.setTextColor(Color.WHITE);
		this.curBonus4.getPaint().setFakeBoldText(false);
		this.curValue4.setTextColor(Color.WHITE);
		this.curValue4.getPaint().setFakeBoldText(false);
		this.nextValue4.setTextColor(Color.WHITE);
		this.nextValue4.getPaint().setFakeBoldText(false);
		this.curBonus5.setTextColor(Color.WHITE);
		this.curBonus5.getPaint().setFakeBoldText(false);
		this.curValue5.setTextColor(Color.WHITE);
		this.curValue5.getPaint().setFakeBoldText(false);
		this.nextValue5.setTextColor(Color.WHITE);
		this.nextValue5.getPaint().setFakeBoldText(false);
		this.curBonus6.setTextColor(Color.WHITE);
		this.curBonus6.getPaint().setFakeBoldText(false);
		this.curValue6.setTextColor(Color.WHITE);
		this.curValue6.getPaint().setFakeBoldText(false);
		this.nextValue6.setTextColor(Color.WHITE);
		this.nextValue6.getPaint().setFakeBoldText(false);
		skill = GameConfig.carList.get(ShopConfig.selectedIndex);
		// A negative score hides the level line, shows dashes for the current values, and uses the
		// car's coin count as the price, with the btn_zhaomu_1 background; a lap count of zero
		// picks modeIcon0, any other count picks modeIcon1.
		if (skill.getScore() < 0) {
			this.levelText.setVisibility(View.GONE);
			this.curValue1.setText("-");
			this.curValue2.setText("-");
			this.curValue3.setText("-");
			this.curValue4.setText("-");
			this.curValue5.setText("-");
			this.curValue6.setText("-");
			if (skill.getLapCount() == 0) {
				this.modeIcon0.setVisibility(View.VISIBLE);
				this.modeIcon1.setVisibility(View.GONE);
			} else {
				this.modeIcon1.setVisibility(View.VISIBLE);
				this.modeIcon0.setVisibility(View.GONE);
			}
			this.rightButton.setBackgroundDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.btn_zhaomu_1));
			this.priceText.setText("" + skill.getCoins());
		} else {
			this.modeIcon0.setVisibility(View.VISIBLE);
			this.modeIcon1.setVisibility(View.GONE);
			this.levelText.setVisibility(View.VISIBLE);
			this.levelText.setText("LV:" + skill.getScore());
			// Health is scaled to a percent and truncated by the int cast: 0.125 gives 12.5, which
			// casts to 12 and shows as "+12%". Rows 2 and 3 instead round to one decimal through
			// GameConfig.roundFloat and carry a minus sign.
			this.curValue1.setText("+" + (int) (skill.getHealth() * 100.0F) + "%");
			this.curValue2.setText("-" + GameConfig.roundFloat(skill.getSpeed() * 100.0F, 1) + "%");
			this.curValue3.setText("-" + GameConfig.roundFloat(skill.getCameraHeight() * 100.0F, 1) + "%");
			this.curValue4.setText("" + skill.getBonusRate());
			this.curValue5.setText("" + skill.getDragFactor());
			this.curValue6.setText("" + skill.getGripLevel());
			// The price is GameConfig.scoreForLevel for the level one above the current score.
			this.priceText.setText("" + GameConfig.scoreForLevel(skill.getScore() + 1));
			this.rightButton.setBackgroundDrawable(changeAcc.loadScaledBitmap(this.context, R.drawable.btn_xuanlian_1));
		}
		// A next level exists while score + 1 is within the rank. Score 4 with rank 5 gives 5 <= 5
		// and shows the next column, while score 5 with rank 5 falls to the top-level branch; a
		// negative score such as -1 asks for level 0.
		if (skill.getScore() + 1 <= skill.getRank()) {
			this.nextStats = GameConfig.computeCarStats(ShopConfig.selectedIndex, skill.getScore() + 1);
			this.nextValue1.setText("+" + (int) (this.nextStats[0] * 100.0F) + "%");
			this.nextValue2.setText("-" + GameConfig.roundFloat(this.nextStats[1] * 100.0F, 1) + "%");
			this.nextValue3.setText("-" + GameConfig.roundFloat(this.nextStats[2] * 100.0F, 1) + "%");
			this.nextValue4.setText("" + this.nextStats[3]);
			this.nextValue5.setText("" + this.nextStats[4]);
			this.nextValue6.setText("" + this.nextStats[5]);
			// Highlights are compared only for a non-negative score, because otherwise the current
			// column holds dashes rather than the car's values.
			if (skill.getScore() >= 0) {
				// Both sides are scaled by 1000 and truncated, so only differences in the third
				// decimal place or above count. 0.1239 against 0.1234 gives 123 against 123 and
				// stays white, while 0.25 against 0.125 gives 250 against 125 and turns green; a
				// lower or equal next value is never highlighted.
				if ((int) (this.nextStats[0] * 1000.0F) > (int) (skill.getHealth() * 1000.0F)) {
					this.curBonus1.setTextColor(Color.GREEN);
					this.curBonus1.getPaint().setFakeBoldText(true);
					this.curValue1.setTextColor(Color.GREEN);
					this.curValue1.getPaint().setFakeBoldText(true);
					this.nextValue1.setTextColor(Color.GREEN);
					this.nextValue1.getPaint().setFakeBoldText(true);
				}
				if ((int) (this.nextStats[1] * 1000.0F) > (int) (skill.getSpeed() * 1000.0F)) {
					this.curBonus2.setTextColor(Color.GREEN);
					this.curBonus2.getPaint().setFakeBoldText(true);
					this.curValue2.setTextColor(Color.GREEN);
					this.curValue2.getPaint().setFakeBoldText(true);
					this.nextValue2.setTextColor(Color.GREEN);
					this.nextValue2.getPaint().setFakeBoldText(true);
				}
				if ((int) (this.nextStats[2] * 1000.0F) > (int) (skill.getCameraHeight() * 1000.0F)) {
					this.curBonus3.setTextColor(Color.GREEN);
					this.curBonus3.getPaint().setFakeBoldText(true);
					this.curValue3.setTextColor(Color.GREEN);
					this.curValue3.getPaint().setFakeBoldText(true);
					this.nextValue3.setTextColor(Color.GREEN);
					this.nextValue3.getPaint().setFakeBoldText(true);
				}
				if ((int) (this.nextStats[3] * 1000.0F) > (int) (skill.getBonusRate() * 1000.0F)) {
					this.curBonus4.setTextColor(Color.GREEN);
					this.curBonus4.getPaint().setFakeBoldText(true);
					this.curValue4.setTextColor(Color.GREEN);
					this.curValue4.getPaint().setFakeBoldText(true);
					this.nextValue4.setTextColor(Color.GREEN);
					this.nextValue4.getPaint().setFakeBoldText(true);
				}
				if ((int) (this.nextStats[4] * 1000.0F) > (int) (skill.getDragFactor() * 1000.0F)) {
					this.curBonus5.setTextColor(Color.GREEN);
					this.curBonus5.getPaint().setFakeBoldText(true);
					this.curValue5.setTextColor(Color.GREEN);
					this.curValue5.getPaint().setFakeBoldText(true);
					this.nextValue5.setTextColor(Color.GREEN);
					this.nextValue5.getPaint().setFakeBoldText(true);
				}
				if ((int) (this.nextStats[5] * 1000.0F) > (int) (skill.getGripLevel() * 1000.0F)) {
					this.curBonus6.setTextColor(Color.GREEN);
					this.curBonus6.getPaint().setFakeBoldText(true);
					this.curValue6.setTextColor(Color.GREEN);
					this.curValue6.getPaint().setFakeBoldText(true);
					this.nextValue6.setTextColor(Color.GREEN);
					this.nextValue6.getPaint().setFakeBoldText(true);
				}
			}
		} else {
			this.nextStats = GameConfig.computeCarStats(ShopConfig.selectedIndex, skill.getScore() + 1);
			// Top-level form: the level line gets a fixed suffix, the arrows are hidden, and every
			// next value shows the same fixed text.
			this.levelText.setText("LV:" + skill.getScore() + "(满级)");
			this.arrow1.setVisibility(View.GONE);
			this.arrow2.setVisibility(View.GONE);
			this.arrow3.setVisibility(View.GONE);
			this.arrow4.setVisibility(View.GONE);
			this.arrow5.setVisibility(View.GONE);
			this.arrow6.setVisibility(View.GONE);
			this.nextValue1.setText("满级");
			this.nextValue2.setText("满级");
			this.nextValue3.setText("满级");
			this.nextValue4.setText("满级");
			this.nextValue5.setText("满级");
			this.nextValue6.setText("满级");
			// Hiding buttonBar removes that bar from the sheet; onCreate makes it visible again
			// before its first refresh.
			this.buttonBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Drops the car data and clears shown before handing over to Dialog.dismiss; the next
	 * refreshStats fetches both again.
	 */
	@Override
	public final void dismiss() {
		skill = null;
		nextStats = null;
		this.shown = false;
		super.dismiss();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.l_alert_dialog_cd);
		this.faceLayout = (LinearLayout) this.findViewById(R.id.face);
		// ShopConfig.selectedIndex picks the portrait; it is read only here, so a later
		// refreshStats leaves the portrait unchanged.
		this.faceLayout.setBackgroundDrawable(changeAcc.loadScaledBitmap(this.context, this.faceIcons[ShopConfig.selectedIndex]));
		this.levelText = (TextView) this.findViewById(R.id.lv);
		this.curValue1 = (TextView) this.findViewById(R.id.sx1);
		this.curValue2 = (TextView) this.findViewById(R.id.sx2);
		this.curValue3 = (TextView) this.findViewById(R.id.sx3);
		this.curValue4 = (TextView) this.findViewById(R.id.sx4);
		this.curValue5 = (TextView) this.findViewById(R.id.sx5);
		this.curValue6 = (TextView) this.findViewById(R.id.sx6);
		this.curBonus1 = (TextView) this.findViewById(R.id.sxif1);
		this.curBonus2 = (TextView) this.findViewById(R.id.sxif2);
		this.curBonus3 = (TextView) this.findViewById(R.id.sxif3);
		this.curBonus4 = (TextView) this.findViewById(R.id.sxif4);
		this.curBonus5 = (TextView) this.findViewById(R.id.sxif5);
		this.curBonus6 = (TextView) this.findViewById(R.id.sxif6);
		this.arrow1 = (TextView) this.findViewById(R.id.sxarr1);
		this.arrow2 = (TextView) this.findViewById(R.id.sxarr2);
		this.arrow3 = (TextView) this.findViewById(R.id.sxarr3);
		this.arrow4 = (TextView) this.findViewById(R.id.sxarr4);
		this.arrow5 = (TextView) this.findViewById(R.id.sxarr5);
		this.arrow6 = (TextView) this.findViewById(R.id.sxarr6);
		this.nextValue1 = (TextView) this.findViewById(R.id.sxnv1);
		this.nextValue2 = (TextView) this.findViewById(R.id.sxnv2);
		this.nextValue3 = (TextView) this.findViewById(R.id.sxnv3);
		this.nextValue4 = (TextView) this.findViewById(R.id.sxnv4);
		this.nextValue5 = (TextView) this.findViewById(R.id.sxnv5);
		this.nextValue6 = (TextView) this.findViewById(R.id.sxnv6);
		this.priceText = (TextView) this.findViewById(R.id.jg);
		this.modeIcon0 = (ImageView) this.findViewById(R.id.jgmode0);
		this.modeIcon1 = (ImageView) this.findViewById(R.id.jgmode1);
		// rightButton has to be bound before refreshStats, which sets its background drawable; it
		// is looked up again by the same id below when its listener is attached.
		this.rightButton = (ImageView) this.findViewById(R.id.l_alert_dialog_button_right);
		this.buttonBar = (RelativeLayout) this.findViewById(R.id.r_button);
		this.buttonBar.setVisibility(View.VISIBLE);
		this.refreshStats();
		this.shown = true;
		this.leftButton = (ImageView) this.findViewById(R.id.l_alert_dialog_button_left);
		this.leftButton.setOnClickListener(this.leftListener);
		this.rightButton = (ImageView) this.findViewById(R.id.l_alert_dialog_button_right);
		this.rightButton.setOnClickListener(this.rightListener);
	}
}
