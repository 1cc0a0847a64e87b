/*
 * Shows the seven-day sign-in calendar. onCreate reads the last signed day from the Moto3DActivity
 * preferences, ticks every day up to it, attaches the day listener to the next day and fills in
 * that day's reward counts, then posts a blink task. refreshSignState marks that day as claimed
 * once sign_state is set and returns to index. The back key asks for confirmation first. Per-day
 * views are held in parallel seven-element arrays indexed by day minus one.
 */
package com.brivira.car3d3view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivira.egame.car3d3.MyApplication;
import com.brivira.egame.car3d3.R;
import com.jallatro.dialog.ImageButtonAlertDialog;

public class sign_in extends Activity{
	ImageView signImage1,signImage2,signImage3,signImage4,
	signImage5,signImage6,signImage7;//签到勾
    
    TextView getItem1Text,getItem2Text,getItem3Text,getItem4Text;//当日领取物品个数
    Context context;
    
    TextView day1Text,day2Text,day3Text,day4Text,day5Text,day6Text,day7Text;//当前连续签到天数
    
    DialogManager dialogManager=new DialogManager();//弹框管理器
    
    LinearLayout day1Layout,day2Layout,day7Layout,day3Layout,
    day4Layout,day5Layout,day6Layout,get1Layout;
    ImageView get0Image;
    Long blinkCount=0l;
    TextView[] getItemTexts;//当日可获得物品的数量文本   
    /**
     * Static, so the latest back-key dialog outlives this activity instance; each back press
     * replaces it.
     */
    static ImageButtonAlertDialog backDialog = null;
    int payRequestCode=10010;
    /**
     * Last signed day: -1 means none. The day to claim is at index dayNum + 1. For stored values
     * of -1 and above, onCreate's wrap leaves it in -1..5.
     */
    int dayNum=1;
    SharedPreferences prefs;
    ImageView[] signImages;
    LinearLayout[] dayLayouts;LinearLayout[] dayBackgrounds;
    LinearLayout day1BgLayout,day2BgLayout,
    day3BgLayout,day4BgLayout,
    day5BgLayout,day6BgLayout,
    day7BgLayout;
    TextView[] dayTexts;
   
    /**
     * Created in onCreate; blinkTask is posted to and removed from this same handler, so
     * removeCallbacks finds it.
     */
    Handler handler;
 
	// 返回主界面
	void goToIndex()
	{
		Intent intent=new Intent();
		intent.setClass(this, index.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Stops the blink and, once "sign_state" says today is claimed, shows the day as signed: the
	 * signed background and tick, 已领取, and no more taps. Then the screen goes back to index.
	 */
	static void refreshSignState(sign_in owner)
	{
		owner.handler.removeCallbacks(owner.blinkTask);
		if (owner.prefs.getBoolean("sign_state", false))
		{
			// Same slot onCreate opened. For example, a stored sign_day of 7 wraps to 0, so index
			// 1, day2, is marked.
			int day = owner.dayNum + 1;
			owner.dayLayouts[day].setOnClickListener(null);
			owner.dayBackgrounds[day].setBackgroundDrawable(changeAcc.loadScaledBitmap(owner.context, R.drawable.qiandao_qian_1));
			owner.signImages[day].setVisibility(View.VISIBLE);
			owner.dayTexts[day].setText("已领取");
		}
		// Runs whether or not sign_state was set, so an unclaimed day still leaves the screen.
		owner.goToIndex();
	}

	// Back asks first: 确定 leaves for index without the reward, 取消 stays.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Both buttons use listener fields built at construction, so they exist before any key
			// press.
			backDialog = new ImageButtonAlertDialog(this, "提示", "今日签到奖励还未领取，确定返回吗？",
					"确定", backOkListener, "取消", backCancelListener);
			backDialog.setCancelable(false);
			backDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// The blink reposts itself, so it is removed however the screen closes.
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		handler.removeCallbacks(blinkTask);
	}
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.sign_in);
		MyApplication.getInstance().addActivity(this);
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		context=this;
		// LogActivity reads this same file as moto3dPrefs, where sign_state decides whether this
		// screen opens at all.
		prefs = getSharedPreferences("Moto3DActivity", 0);
		handler=new Handler();
		
		// -1 when sign_day was never written, so day1 at index 0 becomes the one to claim.
		dayNum=prefs.getInt("sign_day",-1);
		Log.w("dayNum", dayNum+"");
		
		// Wraps long streaks: 6 gives -1, 7 gives 0, 11 gives 4 and 12 gives -1 again, so after
		// day7 the calendar restarts at day1. A value of 5 is left alone and opens day7.
		if(dayNum>5)
		{
			dayNum=dayNum%6-1;
		}
		Log.w("dayNum", dayNum+"");
		get0Image=(ImageView)findViewById(R.id.get0);
		get1Layout=(LinearLayout)findViewById(R.id.get1);
		day1Layout=(LinearLayout)findViewById(R.id.day1);
		day2Layout=(LinearLayout)findViewById(R.id.day2);
		day3Layout=(LinearLayout)findViewById(R.id.day3);
		day4Layout=(LinearLayout)findViewById(R.id.day4);
		day5Layout=(LinearLayout)findViewById(R.id.day5);
		day6Layout=(LinearLayout)findViewById(R.id.day6);
		day7Layout=(LinearLayout)findViewById(R.id.day7);
		
		day1BgLayout=(LinearLayout)findViewById(R.id.day1bg);
		day2BgLayout=(LinearLayout)findViewById(R.id.day2bg);
		day3BgLayout=(LinearLayout)findViewById(R.id.day3bg);
		day4BgLayout=(LinearLayout)findViewById(R.id.day4bg);
		day5BgLayout=(LinearLayout)findViewById(R.id.day5bg);
		day6BgLayout=(LinearLayout)findViewById(R.id.day6bg);
		day7BgLayout=(LinearLayout)findViewById(R.id.day7bg);
		
		day1Text=(TextView)findViewById(R.id.day1txt);
		day2Text=(TextView)findViewById(R.id.day2txt);
		day3Text=(TextView)findViewById(R.id.day3txt);
		day4Text=(TextView)findViewById(R.id.day4txt);
		day5Text=(TextView)findViewById(R.id.day5txt);
		day6Text=(TextView)findViewById(R.id.day6txt);
		day7Text=(TextView)findViewById(R.id.day7txt);
		
		
		signImage1=(ImageView)findViewById(R.id.s_image1);
		signImage2=(ImageView)findViewById(R.id.s_image2);
		signImage3=(ImageView)findViewById(R.id.s_image3);
		signImage4=(ImageView)findViewById(R.id.s_image4);
		signImage5=(ImageView)findViewById(R.id.s_image5);
		signImage6=(ImageView)findViewById(R.id.s_image6);
		signImage7=(ImageView)findViewById(R.id.s_image7);
		
		getItem1Text=(TextView)findViewById(R.id.getitem1);
		getItem2Text=(TextView)findViewById(R.id.getitem2);
		getItem3Text=(TextView)findViewById(R.id.getitem3);
		getItem4Text=(TextView)findViewById(R.id.getitem4);		
		// Parallel arrays: element i of each belongs to day i+1, which matches the dayNum + 1
		// indexing below.
		getItemTexts=new TextView[]{getItem1Text,getItem2Text,getItem3Text,getItem4Text};		
		signImages=new ImageView[]{signImage1,signImage2,signImage3,signImage4,
		signImage5,signImage6,signImage7};		
		dayTexts=new TextView[]{day1Text,day2Text,day3Text,day4Text,day5Text,day6Text,day7Text};
		dayLayouts=new LinearLayout[]{day1Layout,day2Layout,day3Layout,day4Layout,day5Layout,day6Layout,day7Layout};
		dayBackgrounds=new LinearLayout[]{day1BgLayout,day2BgLayout,
				day3BgLayout,day4BgLayout,
				day5BgLayout,day6BgLayout,
				day7BgLayout};
		
		// dayNum must be in -1..5 here, or the index falls outside the seven-entry arrays.
		dayLayouts[dayNum+1].setOnClickListener(dayClickListener);
		
		
		dayTexts[dayNum+1].setText("点击领取");
		
		// With nothing signed yet, the get0 image replaces the get1 row of item counts.
		if(dayNum<0)
		{
			get0Image.setVisibility(View.VISIBLE);
			get1Layout.setVisibility(View.GONE);
		}	
		else
		{
			for(int i=0;i<getItemTexts.length;i++)
			{
				// Row dayNum + 1 is the claimable day. Columns 1..4 fill the four counts and
				// column 0 is not read here. For example, dayNum 2 shows row 3.
				getItemTexts[i].setText("X"+GameConfig.levelRewardTable[dayNum+1][i+1]);			
			}
				
		}
		
		for(int i=0;i<dayLayouts.length;i++)
		{
			// Days up to dayNum get the signed background and tick, and later days get the
			// unsigned background. For example, dayNum 2 ticks day1 to day3, while dayNum -1 ticks
			// none.
			if(i>dayNum)
			{
				dayBackgrounds[i].setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.qiandao_qian_2));
			}
			else
			{
				dayBackgrounds[i].setBackgroundDrawable(changeAcc.loadScaledBitmap(context, R.drawable.qiandao_qian_1));
				signImages[i].setVisibility(View.VISIBLE);
			}		
		}
		

		 // Unless newGame holds 10001, the screen hands off to index and finishes. finish does not
		 // return, so the lines below still run and the blink is posted, which onDestroy later
		 // removes.
		 if(prefs.getInt("newGame", 0)!=10001)
		 {
			Intent intent=new Intent();
	        intent.setClass(this, index.class);
	        startActivity( intent);
	        finish(); 
		 }
		 
		 // Reloads the pay totals from the same preferences file LogActivity reads them from.
		 GameConfig.payCount = prefs.getInt("pay_num", 0);
		 GameConfig.payTotal = prefs.getInt("pay_rmb", 0);
		 
		 // Starts the blink; refreshSignState and onDestroy are the places that remove it.
		 handler.post(blinkTask);
		
		
		
	}
	
	//点击天
	View.OnClickListener dayClickListener=new SignInConfirmListener(this);
	
	
	
	
	View.OnClickListener backCancelListener=new SignInCancelListener(this);
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so these objects
	 * are ready when onCreate and onKeyDown use them. Each one is given this activity.
	 */
	Runnable blinkTask=new SignInAnimTask(this);
	
	View.OnClickListener backOkListener=new SignInOkListener(this);

	
	

}
