/*
 * Shows a special gift panel for a GameActivity, with a title that reports a day count and a buy
 * button. Clicking the buy button stores the isShowGoldSd flag as true in PrefsStore. A click on
 * either view then dismisses the panel.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pxiaoao.pojo.activity.GameActivity;
import com.brivira.car3d3view.NetworkUtil;
import com.brivira.egame.car3d3.GameMenuScreen;
import com.brivira.egame.car3d3.R;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.sdk.activity.PromotionManager;

/**
 * 特价礼包封装类
 */
public class SpecialGiftDialog extends Dialog implements View.OnClickListener,
		View.OnTouchListener {

	/** 上下文 */
	Context context;

	/** 标题 */
	TextView titleView;

	/** 购买按钮 */
	ImageButton giftButton;

	public SpecialGiftDialog(Context context, GameActivity activity) {
		super(context, R.style.l_alert_dialog_DialogAlert);
		this.context = context;
		this.activity = activity;
	}

	GameActivity activity;

	/**
	 * 按钮点击事件
	 */
	public void onClick(View v) {
		// buyType is cleared on every click, as in PayDialog.
		GameMenuScreen.buyType = -1;
		switch (v.getId()) {

		// A click on the title changes nothing and only reaches the dismiss below.
		case R.id.tehuilibao_title:

			break;
		case R.id.tehuilibao_btn:
			PrefsStore.putBoolean("isShowGoldSd",true);
			break;
		}
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_sd_dialog_goldsd);

		titleView = (TextView) findViewById(R.id.tehuilibao_title);
		giftButton = (ImageButton) findViewById(R.id.tehuilibao_btn);
		titleView.setOnClickListener(this);
		giftButton.setOnClickListener(this);
		// days is the end day number minus the start day number, both from NetworkUtil.toDayNumber
		// applied to the formatted dates; e.g. day numbers 107 and 100 give 7.
		int endDay = NetworkUtil.toDayNumber(PromotionManager
				.formatDate(activity.getEndDate()));
		int startDay = NetworkUtil.toDayNumber(PromotionManager
				.formatDate(activity.getStartDate()));
		int days = endDay - startDay;
		titleView.setText("距离活动结束时间还有：" + days + " 天");
	}

	/**
	 * Returns false so touches pass on to onClick.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
