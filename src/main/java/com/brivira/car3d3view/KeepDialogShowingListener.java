package com.brivira.car3d3view;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class KeepDialogShowingListener implements DialogInterface.OnClickListener
{ 
        final   index owner;
        KeepDialogShowingListener(final index owner)
        {
        	this.owner=owner;
        }
        /**
         * Forces the dialog's private "mShowing" field to true through reflection so the button
         * press does not close it. If the field lookup fails, the error is only printed and the
         * dialog closes as usual.
         */
        public final void onClick(DialogInterface dialog, int which) 
		{// 使其不自动消失
	    for (int i = 0; i < 1; i++) 
	    { 
	     try
	      { 
	      Field field = dialog.getClass().getSuperclass() 
	        .getDeclaredField("mShowing"); 
	      field.setAccessible(true); 
	      // 设置mShowing变量为true
	      field.set(dialog, true); 
	    } catch (Exception e) 
	    { 
	      e.printStackTrace(); 
	    } 
	    }  
		}
}
