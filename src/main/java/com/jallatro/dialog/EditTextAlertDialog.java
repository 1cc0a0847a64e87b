/*
 * Shows a dialog with a title, a text field and two buttons. Its constructor takes only a context,
 * so the title, labels and listeners are package-visible fields that must be filled in before the
 * dialog is created. onCreate copies them into the inflated views once, so later changes to those
 * fields don't reach the screen.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;

public final class EditTextAlertDialog extends Dialog{  
    
       String title,leftText,rightText;
       
       private TextWatcher textWatcher;  
       
           View.OnClickListener leftListener,rightListener;  
       
           EditText editText;
           
           public TextView titleView;  
       
           Button leftButton,rightButton;  
          
           /**
            * Because the class is final, this protected constructor can be called only from within
            * this package.
            */
           protected EditTextAlertDialog(Context context){  
               super(context, R.style.l_alert_dialog_DialogAlert);
           }  
        @Override  
           protected void onCreate(Bundle savedInstanceState) {  
           super.onCreate(savedInstanceState);  
           setContentView(R.layout.l_alert_dialog_editext);  
           titleView=(TextView)findViewById(R.id.l_alert_dialog_title);  
           titleView.setText(title); 
           editText=(EditText)findViewById(R.id.l_alert_dialog_edittext);  
              System.out.println(editText);
              // The watcher is registered only once one is set.
              if (textWatcher != null) editText.addTextChangedListener(textWatcher);
           leftButton=(Button)findViewById(R.id.l_alert_dialog_button_left);  
               leftButton.setText(leftText);  
               leftButton.setOnClickListener(leftListener);  
           rightButton=(Button)findViewById(R.id.l_alert_dialog_button_right);  
               rightButton.setText(rightText);   
               rightButton.setOnClickListener(rightListener);  
          
       }  
           
           
    }
