/*
 * Alert dialog whose right-hand control is an ImageButton instead of a text button, so only
 * rightListener is applied to it, while the title, message, left text and left listener fill the
 * l_alert_dialog layout in onCreate. All displayed values come through the constructor. The public
 * shown flag is set true once that layout is built and false after dismiss.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;

public final class ImageButtonAlertDialog extends Dialog {
   Button leftButton;
   
   Context context;
   
   String leftText;
   
   String rightText;
   
   String message;
   
   String title;
   
   View.OnClickListener leftListener;
   
   View.OnClickListener rightListener;
   
   TextView titleView;
   
   TextView messageView;
   
   ImageButton rightButton;
   
   /**
    * Starts false; onCreate sets it true after configuring the left button, and dismiss resets it
    * after super.dismiss returns.
    */
   public boolean shown = false;
   
   public String valueText;
   
   public String keyName;
   
   public String extraText;
   
   public int maxCount;
   
   public int minCount;
   
   public int timeout;
   
   public int sortOrder;
   
   public static int sharedCount;
   
   public ImageButtonAlertDialog(Context context, String title, String message, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
      super(context, R.style.l_alert_dialog_DialogAlert);
      this.context = context;
      this.title = title;
      this.message = message;
      this.leftText = leftText;
      this.leftListener = leftListener;
      this.rightText = rightText;
      this.rightListener = rightListener;
   }
   
   @Override
   public final void dismiss() {
      super.dismiss();
      this.shown = false;
   }
   
   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.l_alert_dialog);
      this.titleView = (TextView) this.findViewById(R.id.l_alert_dialog_title);
      this.titleView.setText(this.title);
      this.messageView = (TextView) this.findViewById(R.id.l_alert_dialog_msg);
      // Newlines become break tags so that Html.fromHtml keeps the line breaks; for instance
      // "Line1\nLine2" shows as two lines.
      this.message = this.message.replace("\n", "<br>");
      this.messageView.setText(Html.fromHtml(this.message));
      this.leftButton = (Button) this.findViewById(R.id.l_alert_dialog_button_left);
      this.leftButton.setText(this.leftText);
      this.leftButton.setOnClickListener(this.leftListener);
      // An empty left label makes that button INVISIBLE, which keeps its layout slot so the image
      // button stays in place.
      if (this.leftText.equals("")) {
         this.leftButton.setVisibility(View.INVISIBLE);
      }
      this.shown = true;
      this.rightButton = (ImageButton) this.findViewById(R.id.l_alert_dialog_button_right);
      // No text is set on the ImageButton; it only receives the right click listener.
      this.rightButton.setOnClickListener(this.rightListener);
   }
}
