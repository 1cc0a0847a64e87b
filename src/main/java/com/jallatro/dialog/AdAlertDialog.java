/*
 * Builds an alert dialog with a title, an image, an HTML message and two buttons from values held
 * in its fields. onCreate reads those fields, so the title, image, message, button texts and
 * listeners must all be set before the dialog is first shown. The shown flag is raised once the
 * layout is built and lowered again by dismiss.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;

public final class AdAlertDialog extends Dialog {
   Button leftButton;
   
   ImageView imageView;
   
   String leftText;
   
   String rightText;
   
   String message;
   
   String title;
   
   Bitmap image;
   
   View.OnClickListener leftListener;
   
   View.OnClickListener rightListener;
   
   TextView titleView;
   
   TextView messageView;
   
   Button rightButton;
   
   public boolean shown;
   
   @Override
   public final void dismiss() {
      super.dismiss();
      this.shown = false;
   }
   
   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.l_alert_dialog_ad);
      this.titleView = (TextView) this.findViewById(R.id.l_alert_dialog_ad_title);
      this.titleView.setText(this.title);
      this.messageView = (TextView) this.findViewById(R.id.l_alert_dialog_ad_msg);
      this.imageView = (ImageView) this.findViewById(R.id.l_alert_dialog_ad_image);
      this.imageView.setImageBitmap(this.image);
      // Html.fromHtml folds plain newlines into spaces, so each one becomes a break tag first; for
      // example "a\nb" renders on two lines. message must not be null at this point.
      this.message = this.message.replace("\n", "<br>");
      this.messageView.setText(Html.fromHtml(this.message));
      this.leftButton = (Button) this.findViewById(R.id.l_alert_dialog_button_ad_left);
      this.leftButton.setText(this.leftText);
      this.leftButton.setOnClickListener(this.leftListener);
      // An empty left label hides the button with INVISIBLE, which still keeps its space in the
      // layout, so the right button does not shift; leftText must not be null because equals is
      // called on it.
      if (this.leftText.equals("")) {
         this.leftButton.setVisibility(View.INVISIBLE);
      }
      this.shown = true;
      this.rightButton = (Button) this.findViewById(R.id.l_alert_dialog_button_ad_right);
      this.rightButton.setText(this.rightText);
      this.rightButton.setOnClickListener(this.rightListener);
   }
   
   protected AdAlertDialog(Context context) {
      super(context, R.style.l_alert_dialog_DialogAlert);
   }
}
