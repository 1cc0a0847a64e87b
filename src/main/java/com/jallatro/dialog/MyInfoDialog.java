/*
 * Shows the player's profile. It has a title; read-only id, code, rank, score and distance fields;
 * a name field prefilled with nameText that the player can edit; and left, right and submit
 * buttons. The constructor only stores all fourteen arguments, and onCreate inflates the layout,
 * copies each value into its view and attaches the caller's listeners. nameEdit is
 * package-visible, so code in this package that holds the dialog can read the edited name.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;

public final class MyInfoDialog extends Dialog{
    
    Context context;
    
    String title,idText,nameText,codeText,rankText,scoreText,distanceText,leftText,rightText,submitText;  
    
    View.OnClickListener leftListener,rightListener,submitListener;  

    TextView titleView,idView,codeView,rankView,scoreView,distanceView;  

    EditText nameEdit;
    
    Button leftButton,rightButton,submitButton;  
       
       /**
        * The arguments are the display texts first, then each button's label followed by its
        * listener, in the order left, right, submit.
        */
       public MyInfoDialog(Context context,String title,String idText,String nameText,String codeText,String rankText,String scoreText,String distanceText,String leftText,View.OnClickListener leftListener,String rightText,View.OnClickListener rightListener,String submitText,View.OnClickListener submitListener) {    
        super(context,R.style.l_alert_dialog_DialogAlert);    
        this.context=context;  
        this.title=title;
        this.idText=idText;
        this.nameText=nameText;
        this.codeText=codeText;
        this.rankText=rankText;
        this.scoreText=scoreText;
        this.distanceText=distanceText;
        this.leftText=leftText;  
        this.leftListener=leftListener;  
        this.rightText=rightText;  
        this.rightListener=rightListener;
        this.submitText=submitText;
        this.submitListener=submitListener;
    }    
    
        @Override    
    protected void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);    
        setContentView(R.layout.l_alert_myinfo);    
        titleView=(TextView)findViewById(R.id.l_alert_dialog_title);  
        titleView.setText(title);    
          
        idView=(TextView)findViewById(R.id.myid);  
        idView.setText(idText);
        
        // The name is the only editable field; setText only prefills it, and nothing in this class
        // reads the edited value back.
        nameEdit=(EditText)findViewById(R.id.my_name);  
        nameEdit.setText(nameText);
        
        codeView=(TextView)findViewById(R.id.my_code);  
        codeView.setText(codeText);
        
        rankView=(TextView)findViewById(R.id.my_mingci);  
        rankView.setText(rankText);
        
        scoreView=(TextView)findViewById(R.id.my_jifen);  
        scoreView.setText(scoreText);
        
        distanceView=(TextView)findViewById(R.id.my_distance);  
        distanceView.setText(distanceText);
        
        leftButton=(Button)findViewById(R.id.l_alert_dialog_button_left);  
        leftButton.setText(leftText);  
        leftButton.setOnClickListener(leftListener); 
        // An empty left label hides the button with INVISIBLE, so its space is kept and the other
        // buttons don't shift. A null leftText throws at this check.
        if(leftText.equals("")){
            leftButton.setVisibility(View.INVISIBLE);
        }
        rightButton=(Button)findViewById(R.id.l_alert_dialog_button_right);  
        rightButton.setText(rightText);   
        rightButton.setOnClickListener(rightListener); 
        
        submitButton=(Button)findViewById(R.id.my_submit);  
        submitButton.setText(submitText);   
        submitButton.setOnClickListener(submitListener);
          
    }
    
    
}
