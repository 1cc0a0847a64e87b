/*
 * Shows a grid of twelve daily gifts, marks the ones already claimed, and lets the player claim
 * only the current one. The constructor splits a colon-separated list of gift indices. onCreate
 * uses every entry but the last to show claimed ticks, and the last to pick the one clickable
 * gift. Clicking it calls showGift, which reveals that gift's picture and description, stores a
 * claimed flag, adds the reward through PrefsStore and schedules a dismiss after four seconds;
 * clicking the result panel closes the dialog sooner.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;
import com.brivira.egame.car3d3.data.PrefsStore;
import com.jallatro.util.AppUtil;

import java.util.Timer;

/**
 * 圣诞礼物拿奖对话框
 */
public final class ChristmasGiftDialog extends Dialog implements View.OnClickListener{
    Context context;
    //礼物背景图
    int[] giftImages=new int[]{R.drawable.sd_lipin_1224_l,R.drawable.sd_lipin_1225_l,R.drawable.sd_lipin_1226_l,
                               R.drawable.sd_lipin_1227_l,R.drawable.sd_lipin_1228_l,R.drawable.sd_lipin_1229_l,
							   R.drawable.sd_lipin_1230_l,R.drawable.sd_lipin_1231_l,R.drawable.sd_lipin_11_l,
							   R.drawable.sd_lipin_12_l,R.drawable.sd_lipin_13_l,R.drawable.sd_lipin_14_l
    };
	//奖励描述
	String[] giftDescriptions=new String[]{"金币×3000","安全防护×2","金币×30000","烈火飞弹×2","金币×50000","幸运宝箱×10",
										   "金币×50000","烈火飞弹×3","极速飞驰×3","金币×50000","极速飞驰×2","金币×200000",};
	//礼物序号数组，最后一个为当前可领取的礼物
	String[] parts;
	//12个礼物展示布局
	LinearLayout[] gifts;

	//区显示某一个奖品，结果布局
	LinearLayout resultLayout;
	//礼物说明
	TextView prizeText;
	//12个礼物展示布局
	LinearLayout gift1,gift2,gift3,gift4,gift5,gift6,gift7,gift8,gift9,gift10,gift11,gift12;
	//12个礼物是否领取图标显示
	ImageView check1,check2,check3,check4,check5,check6,check7,check8,check9,check10,check11,check12;
    /**
     * checks and gifts are filled in onCreate in the same order as giftImages and
     * giftDescriptions, so one index picks the matching tick, layout, picture and text across all
     * four arrays.
     */
    ImageView[] checks;

	private Window window = null;
	public ChristmasGiftDialog(Context context, String giftList) {
		super(context, R.style.Dialog_newyera_Fullscreen);
        this.context=context;
        // For giftList "0:1:2", parts becomes {"0","1","2"}: gifts 0 and 1 get ticks and gift 2 is
        // the claimable one. Each entry must parse to 0..11, because it indexes the 12-element
        // arrays.
        parts=giftList.split(":");
	}

	/**
	 * id comes from the clicked layout in onClick. Since onCreate gives a listener only to the
	 * current gift, id and showIndex name the same gift here.
	 */
	private void showGift(int id){
		//获取当前显示的序号
		int showIndex= AppUtil.toInt(parts[parts.length-1]);

		//显示当前礼物的已领取图标
		checks[showIndex].setVisibility(View.VISIBLE);
		//显示不同的礼物
		gifts[showIndex].setBackgroundResource(giftImages[showIndex]);
		//显示不同的结果内容
		prizeText.setText(giftDescriptions[id]);
		//显示结果页面，并设置此结果点击的监听器
		resultLayout.setVisibility(View.VISIBLE);
		// Making the result panel a click target lets onClick close the dialog before the timer
		// does.
		resultLayout.setOnClickListener(this);
		//设置领取圣诞礼物下的id后，保存下来
		PrefsStore.putBoolean("isShowChristmas_"+parts[parts.length-1], true);
		//4秒后关闭对话框
		new Timer().schedule(new DismissTask(this),4000);
		//给玩家发礼物！！！
		switch(id){
			//金钱数
			case 0:
				// Money goes through PrefsStore.getMoney, and the other items go through getInt
				// with a default of 0, so a key never stored starts from zero; for id 5 an unset
				// baoxiang_num becomes 10.
				PrefsStore.putInt("money", PrefsStore.getMoney()+3000);
				break;
			case 2:
				PrefsStore.putInt("money", PrefsStore.getMoney()+30000);
				break;
			case 4:
				PrefsStore.putInt("money", PrefsStore.getMoney()+50000);
				break;
			case 6:
				PrefsStore.putInt("money", PrefsStore.getMoney()+50000);
				break;
			case 9:
				PrefsStore.putInt("money", PrefsStore.getMoney()+50000);
				break;
			case 11:
				PrefsStore.putInt("money", PrefsStore.getMoney()+200000);
				break;
			//安防+2
			case 1:
				PrefsStore.putInt("fanghu_num", PrefsStore.getInt("fanghu_num",0)+2);
				break;
			//烈火+2
			case 3:
				PrefsStore.putInt("miss_num", PrefsStore.getInt("miss_num",0)+2);
				break;
			//宝箱+10
			case 5:
				PrefsStore.putInt("baoxiang_num", PrefsStore.getInt("baoxiang_num",0)+10);
				break;
			//烈火+3
			case 7:
				PrefsStore.putInt("miss_num", PrefsStore.getInt("miss_num",0)+3);
				break;
			//极速飞驰+3
			case 8:
				PrefsStore.putInt("boost_num", PrefsStore.getInt("boost_num",0)+3);
				break;
			case 10:
				PrefsStore.putInt("boost_num", PrefsStore.getInt("boost_num",0)+2);
				break;
			default:
				break;
		}
	}

    @Override
    public void dismiss() {
		super.dismiss();
    }

	@Override
	public void onClick(View v) {
		// Only the current gift's layout and, after a claim, the result panel have this listener.
		// Of the twelve gift cases, only the one matching the last entry of parts can fire.
		switch (v.getId()) {
			//处理12个按钮的点击后，弹出不同的显示
			case R.id.lipin_1://1224
				showGift(0);
				break;
			case R.id.lipin_2://1225
				showGift(1);
				break;
			case R.id.lipin_3://1226
				showGift(2);
				break;
			case R.id.lipin_4://1227
				showGift(3);
				break;
			case R.id.lipin_5://1228
				showGift(4);
				break;
			case R.id.lipin_6://1229
				showGift(5);
				break;
			case R.id.lipin_7://1230
				showGift(6);
				break;
			case R.id.lipin_8://1231
				showGift(7);
				break;
			case R.id.lipin_9://元旦
				showGift(8);
				break;
			case R.id.lipin_10://元旦后
				showGift(9);
				break;
			case R.id.lipin_11://元旦后
				showGift(10);
				break;
			case R.id.lipin_12://元旦后
				showGift(11);
				break;
			//点击结果后关闭对话框
			case R.id.lipin_result:
				super.dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_dialog_christmas);
        //12个礼物
		gift1=(LinearLayout)findViewById(R.id.lipin_1);
		gift2=(LinearLayout)findViewById(R.id.lipin_2);
		gift3=(LinearLayout)findViewById(R.id.lipin_3);
		gift4=(LinearLayout)findViewById(R.id.lipin_4);
		gift5=(LinearLayout)findViewById(R.id.lipin_5);
		gift6=(LinearLayout)findViewById(R.id.lipin_6);
		gift7=(LinearLayout)findViewById(R.id.lipin_7);
		gift8=(LinearLayout)findViewById(R.id.lipin_8);
		gift9=(LinearLayout)findViewById(R.id.lipin_9);
		gift10=(LinearLayout)findViewById(R.id.lipin_10);
		gift11=(LinearLayout)findViewById(R.id.lipin_11);
		gift12=(LinearLayout)findViewById(R.id.lipin_12);
		//进行存储
		gifts=new LinearLayout[]{gift1,gift2,gift3,gift4,gift5,gift6,gift7,gift8,gift9,gift10,gift11,gift12};
		for (int i = 0; i < gifts.length; i++) {
		}
		//奖品领取后显示的结果
		resultLayout=(LinearLayout)findViewById(R.id.lipin_result);
		//描述
		prizeText=(TextView)findViewById(R.id.sd_jiangpin);
        //12个礼物领取图标
		check1=(ImageView)findViewById(R.id.lipin_1_ok);
		check2=(ImageView)findViewById(R.id.lipin_2_ok);
		check3=(ImageView)findViewById(R.id.lipin_3_ok);
		check4=(ImageView)findViewById(R.id.lipin_4_ok);
		check5=(ImageView)findViewById(R.id.lipin_5_ok);
		check6=(ImageView)findViewById(R.id.lipin_6_ok);
		check7=(ImageView)findViewById(R.id.lipin_7_ok);
		check8=(ImageView)findViewById(R.id.lipin_8_ok);
		check9=(ImageView)findViewById(R.id.lipin_9_ok);
		check10=(ImageView)findViewById(R.id.lipin_10_ok);
		check11=(ImageView)findViewById(R.id.lipin_11_ok);
		check12=(ImageView)findViewById(R.id.lipin_12_ok);
		checks=new ImageView[]{check1,check2,check3, check4,check5,check6,
							   check7,check8,check9,
				               check10,check11,check12};
		//显示已领取过的礼物的领取图标(最后一个为当前礼物，除外)
		for (int i = 0; i < parts.length-1; i++) {
			// Earlier entries only gain a tick here; the loop below sets their backgrounds, so a
			// claimed gift shows both its picture and its tick.
			checks[AppUtil.toInt(parts[i])].setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < gifts.length; i++) {
           // The current gift keeps the layout's default background until showGift sets its
           // picture, so its reward stays hidden until it is clicked.
           if(i==AppUtil.toInt(parts[parts.length-1])){
        	   //不做处理
           }else{
			   gifts[i].setBackgroundResource(giftImages[i]);
           }
		}
		//只有当前礼物可以点击
		gifts[AppUtil.toInt(parts[parts.length-1])].setOnClickListener(this);
	}
}
