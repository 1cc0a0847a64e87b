/*
 * Two-button alert that shows a title and an HTML-formatted message. Every text and both click
 * listeners come in through the constructor and are applied to the l_alert_dialog_buyitem layout
 * in onCreate. Unlike the ad and image-button dialogs, it keeps no shown flag and does not
 * override dismiss.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;

public final class BuyItemAlertDialog extends Dialog {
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
   
   Button rightButton;
   
   public BuyItemAlertDialog(Context context, String title, String message, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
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
   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.l_alert_dialog_buyitem);
      this.titleView = (TextView) this.findViewById(R.id.l_alert_dialog_title);
      this.titleView.setText(this.title);
      this.messageView = (TextView) this.findViewById(R.id.l_alert_dialog_msg);
      // Newlines become break tags because Html.fromHtml treats them as whitespace; "a\nb"
      // therefore shows on two lines. A null message would throw here.
      this.message = this.message.replace("\n", "<br>");
      this.messageView.setText(Html.fromHtml(this.message));
      this.leftButton = (Button) this.findViewById(R.id.l_alert_dialog_button_left);
      this.leftButton.setText(this.leftText);
      this.leftButton.setOnClickListener(this.leftListener);
      // Empty left text leaves the button invisible but still holding its place in the layout;
      // leftText must not be null, since equals is called on it.
      if (this.leftText.equals("")) {
         this.leftButton.setVisibility(View.INVISIBLE);
      }
      this.rightButton = (Button) this.findViewById(R.id.l_alert_dialog_button_right);
      this.rightButton.setText(this.rightText);
      this.rightButton.setOnClickListener(this.rightListener);
   }
}
