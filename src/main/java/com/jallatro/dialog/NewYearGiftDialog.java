/*
 * Shows a single holiday gift pack whose pictures depend on giftType, and grants it when the open
 * button is pressed. Index 0 selects the Christmas images and index 1 the New Year ones, so
 * giftType must be 0 or 1. The click posts a GiftRewardTask to the caller's Handler and closes the
 * dialog. The reward, toast and claimed flag are applied when that handler runs the task, not
 * inside onClick.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brivira.egame.car3d3.R;

/**
 * 新年礼物拿奖对话框
 */
public final class NewYearGiftDialog extends Dialog implements View.OnClickListener{

    Context context;
    
    Handler handler;
    
    LinearLayout libaoLayout;  //礼包页面
    ImageButton openButton;  //打开礼物按钮
    
    int giftType;
    int[] backgrounds=new int[]{R.drawable.shengdanhaoli,R.drawable.xinnianhaoli};
    int[] buttonImages=new int[]{R.drawable.shengdan_btn,R.drawable.xinnian_btn};
    
    public NewYearGiftDialog(Context context,int giftType,Handler handler){  
        super(context,R.style.l_alert_dialog_DialogAlert);    
        this.context=context;   
        this.giftType=giftType;
        this.handler=handler;
    }  
  
    @Override  
    public void dismiss() {
        super.dismiss();
    }  
  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.l_activity_dialog_newyear);  
        libaoLayout=(LinearLayout)findViewById(R.id.newyeaw_libao);
        libaoLayout.setBackgroundResource(backgrounds[giftType]);
        openButton=(ImageButton)findViewById(R.id.xinnian_lb_btn);
        openButton.setBackgroundResource(buttonImages[giftType]);
        openButton.setOnClickListener(this);
    }  
  
    @Override  
    public void onClick(View v) {
        switch (v.getId()) {  
        case R.id.xinnian_lb_btn:  
            // The task keeps a reference to this dialog for its context, so the toast can still be
            // shown after dismiss.
            handler.post(new GiftRewardTask(this,giftType));  
            super.dismiss();  
            break;  
        default:  
            break;  
        } 
    }

}
