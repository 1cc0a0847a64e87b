package com.brivira.car3d3view;

import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * The 取消 button of the 兑换 dialog, and the first step of submitRedeemCode. Both rely on it to let
 * the dialog close again.
 */
final class LetDialogCloseListener implements DialogInterface.OnClickListener
{ 
        final   index owner;
        LetDialogCloseListener(final index owner)
        {
        	this.owner=owner;
        }
        /**
         * Sets the dialog's private "mShowing" field back to true through reflection, undoing
         * RedeemCodeClickListener's hold, so the dialog's dismiss closes it again. If the field
         * lookup fails, the error is only printed.
         */
        public final void onClick(DialogInterface dialog, int which) 
		{
	    for (int i = 0; i < 1; i++) 
	    { 
	     try
	      { 
	      // The field is looked up on the superclass of the dialog's runtime class, not on that
	      // class itself.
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
