/*
 * Shows a two-button message dialog. The constructor stores the title, message, button labels and
 * click handlers, and onCreate puts them into the inflated layout. Nothing is read back from the
 * views, so the caller's listeners decide what each button does, including whether the dialog
 * closes.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;

public final class AlertInfoDialog extends Dialog{
    
    Context context;
    
    String title,message,leftText,rightText;  
    
    View.OnClickListener leftListener,rightListener;  

    TextView titleView,messageView;  

    Button leftButton,rightButton;  
       
       /**
        * The style passed to super picks the dialog theme. The other arguments are only stored,
        * because the views don't exist until onCreate inflates the layout.
        */
       public AlertInfoDialog(Context context,String title,String message,String leftText,View.OnClickListener leftListener,String rightText,View.OnClickListener rightListener) {    
        super(context,R.style.l_alert_dialog_DialogAlert);    
        this.context=context;  
        this.title=title;  
        this.message=message;  
        this.leftText=leftText;  
        this.leftListener=leftListener;  
        this.rightText=rightText;  
        this.rightListener=rightListener;
    }    
    
        @Override    
    protected void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);    
        setContentView(R.layout.l_alert_dialog_info);    
        titleView=(TextView)findViewById(R.id.l_alert_dialog_title);  
        titleView.setText(title);    
          
        messageView=(TextView)findViewById(R.id.l_alert_dialog_msg);  
        messageView.setText(message);
        
        leftButton=(Button)findViewById(R.id.l_alert_dialog_button_left);  
        leftButton.setText(leftText);  
        leftButton.setOnClickListener(leftListener);  
        // An empty left label hides the left button with INVISIBLE, which keeps its space so the
        // right button stays in place. A null leftText throws at this check, after the text and
        // listener have already been set.
        if(leftText.equals("")){
            leftButton.setVisibility(View.INVISIBLE);
        }
        rightButton=(Button)findViewById(R.id.l_alert_dialog_button_right);  
        rightButton.setText(rightText);   
        rightButton.setOnClickListener(rightListener);  
       
    }
    
    
}
