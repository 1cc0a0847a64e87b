/*
 * Builds the coin shop dialog: a grid of image buttons, left and right buttons wired to the
 * caller's listeners, and an about button that opens a privilege picker. A coin button sets the
 * static cashCode and opens a non-cancelable confirm dialog, whose buy button (BuyConfirmListener)
 * records that code. The privilege path runs through PrivilegeDialog, ChargeOkListener,
 * showPrivilegeConfirm and then CashPurchaseListener, and it passes the level gap along in
 * confirmDialog.timeout. The listener classes share the static context, cashCode and
 * confirmDialog, so a PayDialog must be constructed before any of them run. Several package prices
 * depend on whether the operator type is 3.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brivira.car3d3view.GameConfig;
import com.brivira.car3d3view.NetworkUtil;
import com.brivira.egame.car3d3.GameMenuScreen;
import com.brivira.egame.car3d3.R;

/**
 * 计费弹出框
 */
public final class PayDialog extends Dialog implements View.OnClickListener,
		View.OnTouchListener {

	/** 上下文 */
	static Context context;

	/** 弹出框标题 */
	String title;

	/** 弹出框的显示内容 */
	String message;

	/** 左按钮标签 */
	String leftLabel;

	/** 右按钮标签 */
	String rightLabel;

	/** 左按钮监听 */
	android.view.View.OnClickListener leftListener;

	/** 右按钮监听 */
	android.view.View.OnClickListener rightListener;

	/** 附加资源数组 */
	int[] extraIds;

	/** 各按钮的背景资源 */
	int[] backgroundResIds;

	/** 按钮图片 */
	ImageView[] buttons;

	/** 按钮行布局 */
	LinearLayout[] rows;

	/** 按钮的数量 */
	int itemCount;

	/** 内容布局 */
	LinearLayout layout;

	/** 左按钮 */
	Button leftButton;

	/** 右按钮 */
	Button rightButton;

	/** 滚动视图 */
	ScrollView scrollView;

	/** 购买状态 */
	public static int state = 0;

	/** 购买计数 */
	public static int counter = 0;

	/** 商品代号 */
	static String cashCode = "";

	/** about按钮 */
	ImageView aboutButton;

	/** 充值特权弹出框 */
	PrivilegeDialog chargeDialog;

	/** 本地存储，用于读取累计充值金额 */
	SharedPreferences preferences;

	/**
	 * Stores the context in the static field that showPrivilegeConfirm and the listeners use, so
	 * the context of the most recently built dialog wins. The length of backgroundResIds sets the
	 * button count.
	 */
	public PayDialog(Context context, String title, String message,
			String leftLabel, android.view.View.OnClickListener leftListener,
			String rightLabel, android.view.View.OnClickListener rightListener,
			int[] backgroundResIds, int[] extraIds) {
		super(context, R.style.l_alert_dialog_DialogAlert);
		PayDialog.context = context;
		this.title = title;
		this.message = message;
		this.leftLabel = leftLabel;
		this.leftListener = leftListener;
		this.rightLabel = rightLabel;
		this.rightListener = rightListener;
		this.extraIds = extraIds;
		this.backgroundResIds = backgroundResIds;
		itemCount = backgroundResIds.length;
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		// Integer division: nine backgrounds give four rows, and the odd one gets no row.
		rows = new LinearLayout[itemCount / 2]; // 两个图片为一行
		for (int i = 0; i < itemCount / 2; i++) {
			rows[i] = new LinearLayout(context);
			rows[i].setOrientation(LinearLayout.HORIZONTAL);
		}
	}

	/** 取消点击事件 */
	View.OnClickListener closeListener = new DismissClickListener(this);

	/** 上次点击about按钮的时间 */
	long lastClickTime;

	/** 充值特权确定按钮监听 */
	View.OnClickListener chargeOkListener = new ChargeOkListener(this);

	/** 充值特权取消按钮监听 */
	View.OnClickListener chargeCancelListener = new ChargeCancelListener(this);

	/**
	 * 按钮点击事件
	 */
	public final void onClick(View v) {
		// Every click clears GameMenuScreen.buyType before it is handled, including a click on the
		// about button.
		GameMenuScreen.buyType = -1;
		switch (v.getId()) {
		case R.id.btn_1:
			// btn_1 sells the 20 package when the operator type is 3 and the 30 package otherwise.
			// cashCode must be set before show, since BuyConfirmListener reads it on buy.
			if (NetworkUtil.getOperatorType(context) == 3) {
				cashCode = "cash20";
				// Replaces the static confirmDialog, so the buy and cancel listeners dismiss this
				// new dialog.
				confirmDialog = new ImageButtonAlertDialog(
						context,
						"购买金币",
						"点击“购买”按钮立即获得575万金币，资费:20元/次，通过手机直接支付，是否购买？",
						"购买", buyListener, "取消", closeListener);
				// The dialog is not cancelable, so the back key can't close it; only the buy or
				// cancel button does.
				confirmDialog.setCancelable(false);
				confirmDialog.show(); // 显示确认框
			} else {
				cashCode = "cash30";
				confirmDialog = new ImageButtonAlertDialog(
						context,
						"购买金币",
						"点击“购买”按钮立即获得860万金币，资费:30元/次，通过手机直接支付，是否购买？",
						"购买", buyListener, "取消", closeListener);
				confirmDialog.setCancelable(false);
				confirmDialog.show(); // 显示确认框
			}
			break;
		case R.id.btn_2:
			cashCode = "cash6";
			confirmDialog = new ImageButtonAlertDialog(context, "购买金币",
					"点击“购买”按钮立即获得155万金币，资费:6元/次，通过手机直接支付，是否购买？", "购买",
					buyListener, "取消", closeListener);
			confirmDialog.setCancelable(false);
			confirmDialog.show(); // 显示确认框
			break;
		// btn_3 and btn_4 swap packages by operator: under type 3 they give 15 and 2, and
		// otherwise 2 and 15.
		case R.id.btn_3:
			if (NetworkUtil.getOperatorType(context) == 3) {
				cashCode = "cash15";
				confirmDialog = new ImageButtonAlertDialog(
						context,
						"购买金币",
						"点击“购买”按钮立即获得410万金币，资费:15元/次，通过手机直接支付，是否购买？",
						"购买", buyListener, "取消", closeListener);
				confirmDialog.setCancelable(false);
				confirmDialog.show(); // 显示确认框
			} else {
				cashCode = "cash2";
				confirmDialog = new ImageButtonAlertDialog(context, "购买金币",
						"点击“购买”按钮立即获得50万金币，资费:2元/次，通过手机直接支付，是否购买？", "购买",
						buyListener, "取消", closeListener);
				confirmDialog.setCancelable(false);
				confirmDialog.show(); // 显示确认框
			}
			break;
		case R.id.btn_4:
			if (NetworkUtil.getOperatorType(context) == 3) {
				cashCode = "cash2";
				confirmDialog = new ImageButtonAlertDialog(context, "购买金币",
						"点击“购买”按钮立即获得50万金币，资费:2元/次，通过手机直接支付，是否购买？", "购买",
						buyListener, "取消", closeListener);
				confirmDialog.setCancelable(false);
				confirmDialog.show(); // 显示确认框
			} else {
				cashCode = "cash15";
				confirmDialog = new ImageButtonAlertDialog(
						context,
						"购买金币",
						"点击“购买”按钮立即获得410万金币，资费:15元/次，通过手机直接支付，是否购买？",
						"购买", buyListener, "取消", closeListener);
				confirmDialog.setCancelable(false);
				confirmDialog.show(); // 显示确认框
			}
			break;
		case R.id.btn_5:
			cashCode = "cash10";
			confirmDialog = new ImageButtonAlertDialog(context, "购买金币",
					"点击“购买”按钮立即获得275万金币，资费:10元/次，通过手机直接支付，是否购买？", "购买",
					buyListener, "取消", closeListener);
			confirmDialog.setCancelable(false);
			confirmDialog.show(); // 显示确认框
			break;
		case R.id.btn_6:
			cashCode = "cash8";
			confirmDialog = new ImageButtonAlertDialog(context, "购买金币",
					"点击“购买”按钮立即获得210万金币，资费:8元/次，通过手机直接支付，是否购买？", "购买",
					buyListener, "取消", closeListener);
			confirmDialog.setCancelable(false);
			confirmDialog.show(); // 显示确认框
			break;
		// btn_7 opens nothing, but the pay dialog still closes below.
		case R.id.btn_7:
			break;
		case R.id.pay_about:
			// 两秒内重复点击不再弹出
			if (System.currentTimeMillis() - lastClickTime >= 2000) {
				lastClickTime = System.currentTimeMillis();
				// A fresh PrivilegeDialog is built on each accepted click. Its buttons go to
				// ChargeOkListener and ChargeCancelListener, which reach it through chargeDialog.
				chargeDialog = new PrivilegeDialog(context, "充值特权", "", "取消",
						chargeCancelListener, "购买", chargeOkListener);
				chargeDialog.setCancelable(false);
				chargeDialog.show();
			} else {
				// A click within 2000 ms of the last accepted one returns here and skips the
				// dismiss below; e.g. clicks at 0 ms and 1500 ms open only one dialog.
				return;
			}
			break;
		}
		// The about button leaves the pay dialog open under the privilege dialog, and every other
		// click closes it.
		if (v.getId() != R.id.pay_about) {
			this.dismiss();
		}
	}

	/**
	 * 按所选充值级别弹出购买特权确认框
	 */
	static void showPrivilegeConfirm(int rmb) {
		// 当前级别距所选级别还差多少钱
		int levelDiff = rmb - GameConfig.payTotal;
		// levelDiff is the gap between the chosen level and the stored total. E.g. choosing 30
		// with 12 paid gives 18. Outside operator type 3 that means level 四, 30 yuan, 860万 coins,
		// bought once; under type 3 it means level 四, 20 yuan, 575万 coins.
		String level = "";
		int money = 2;
		String coin = "";
		int buyTimes = 1;
		// A gap of zero or less, where the total already meets the level, falls into the first
		// band and offers the 2 yuan package.
		if (NetworkUtil.getOperatorType(context) == 3) {
			if (levelDiff <= 2) {
				level = "一";
				money = 2;
				coin = "50万金币";
				buyTimes = 1;
			} else if (levelDiff > 2 && levelDiff <= 10) {
				level = "二";
				money = 10;
				coin = "275万金币";
				buyTimes = 1;
			} else if (levelDiff > 10 && levelDiff <= 15) {
				level = "三";
				money = 15;
				coin = "410万金币";
				buyTimes = 1;
			} else if (levelDiff > 15 && levelDiff <= 20) {
				level = "四";
				money = 20;
				coin = "575万金币";
				buyTimes = 1;
			} else if (levelDiff > 20 && levelDiff <= 60) {
				// The top band repeats the largest package with a higher buyTimes: 3 here, and 2
				// in the other operator branch.
				level = "五";
				money = 20;
				coin = "575万金币";
				buyTimes = 3;
			} else {
				// With the amounts ChargeOkListener passes, a gap above 60 needs a negative stored
				// total. In that case money and buyTimes drop to 0, and level and coin stay empty
				// in the message.
				money = 0;
				buyTimes = 0;
			}
		} else {
			if (levelDiff <= 2) {
				level = "一";
				money = 2;
				coin = "50万金币";
				buyTimes = 1;
			} else if (levelDiff > 2 && levelDiff <= 8) {
				level = "二";
				money = 8;
				coin = "210万金币";
				buyTimes = 1;
			} else if (levelDiff > 8 && levelDiff <= 15) {
				level = "三";
				money = 15;
				coin = "410万金币";
				buyTimes = 1;
			} else if (levelDiff > 15 && levelDiff <= 30) {
				level = "四";
				money = 30;
				coin = "860万金币";
				buyTimes = 1;
			} else if (levelDiff > 30 && levelDiff <= 60) {
				level = "五";
				money = 30;
				coin = "860万金币";
				buyTimes = 2;
			} else {
				money = 0;
				buyTimes = 0;
			}
		}
		String message = "是否" + money + "元购买" + coin + "，成功购买即可享受"
				+ level + "级特权？\n此道具会使您更好的体验游戏的乐趣！只需购买" + buyTimes
				+ "次";
		// The buy button of the confirm dialog goes to CashPurchaseListener, and its cancel button
		// goes to CancelClickListener.
		confirmDialog = new ImageButtonAlertDialog(context, "购买特权",
				message, "立即购买", buyNowListener, "取消", cancelListener);
		// timeout carries levelDiff, not a time. CashPurchaseListener reads it back to pick the
		// event code, so it must be set before the dialog can be clicked.
		confirmDialog.timeout = levelDiff;
		confirmDialog.setCancelable(false);
		confirmDialog.show();
	}

	/**
	 * 点击购买的监听
	 */
	static View.OnClickListener buyListener = new BuyConfirmListener();

	/**
	 * 选择立即购买
	 */
	static View.OnClickListener buyNowListener = new CashPurchaseListener();

	/**
	 * 取消点击弹出框自带的
	 */
	static View.OnClickListener cancelListener = new CancelClickListener();

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.brivira.egame.car3d3.R.layout.l_alert_dialog_pay);
		// preferences stays null until onCreate runs, and ChargeOkListener reads the paid total
		// from it.
		preferences = context.getSharedPreferences("Moto3DActivity", 0);
		// 获取控件
		scrollView = (ScrollView) findViewById(R.id.l_alert_scrollview);
		aboutButton = (ImageView) findViewById(R.id.pay_about);
		aboutButton.setOnClickListener(this);

		leftButton = (Button) findViewById(R.id.l_alert_dialog_button_left);
		leftButton.setText(leftLabel);
		// The left and right buttons use the caller's listeners directly, not the onClick of this
		// dialog.
		leftButton.setOnClickListener(leftListener);
		rightButton = (Button) findViewById(R.id.l_alert_dialog_button_right);
		rightButton.setText(rightLabel);
		rightButton.setOnClickListener(rightListener);

		// backgroundResIds must hold exactly nine entries, because indexes 0 to 8 are filled below
		// and the loop touches every slot.
		buttons = new ImageView[backgroundResIds.length];
		buttons[0] = (ImageView) findViewById(R.id.btn_1);
		buttons[1] = (ImageView) findViewById(R.id.btn_2);
		buttons[2] = (ImageView) findViewById(R.id.btn_3);
		buttons[3] = (ImageView) findViewById(R.id.btn_4);
		buttons[4] = (ImageView) findViewById(R.id.btn_5);
		buttons[5] = (ImageView) findViewById(R.id.btn_6);
		buttons[6] = (ImageView) findViewById(R.id.btn_7);
		buttons[7] = (ImageView) findViewById(R.id.btn_8);
		// Under operator type 3 the btn_6 (cash8) button is hidden, which matches the bands that
		// have no 8 package.
		if (NetworkUtil.getOperatorType(context) == 3) {
			buttons[5].setVisibility(ImageView.INVISIBLE);
		}
		buttons[8] = (ImageView) findViewById(R.id.btn_9);

		// btn_7 to btn_9 are always hidden, so at most six buttons show.
		buttons[6].setVisibility(ImageView.INVISIBLE);
		buttons[7].setVisibility(ImageView.INVISIBLE);
		buttons[8].setVisibility(ImageView.INVISIBLE);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setBackgroundResource(R.drawable.s_dialog_btn_back_normal);
			buttons[i].setBackgroundResource(backgroundResIds[i]);
			buttons[i].setOnClickListener(this);
			buttons[i].setOnTouchListener(this);
			// On a 640 by 960 screen, each button's width is fixed at 250 pixels.
			if (GameConfig.screenHeight == 960 && GameConfig.screenWidth == 640) {
				buttons[i].getLayoutParams().width = 250;
			}
			// When payCount is zero or below, every button gets the pay_x2 image over its
			// background.
			if (GameConfig.payCount <= 0) {
				buttons[i].setImageResource(R.drawable.pay_x2);
			}
		}

	}

	/** 确认框 */
	static ImageButtonAlertDialog confirmDialog;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		System.out.println(event.getAction());
		// Any action other than ACTION_DOWN, such as up or cancel, restores each button's own
		// background.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		default:
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].setBackgroundResource(backgroundResIds[i]);
			}
			break;
		}
		// Returns false so the touch is not consumed and onClick still fires.
		return false;
	}
}
