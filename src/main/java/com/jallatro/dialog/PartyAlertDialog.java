/*
 * Shows a modal alert with a title, a message and two text buttons. The constructor only stores
 * the texts and click listeners; onCreate inflates the layout and copies them onto the views. The
 * left button is hidden when its text is empty, and the right button always shows.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;

public final class PartyAlertDialog extends Dialog {
   TextView titleView;
   String title;
   String message;
   String leftText;
    View.OnClickListener leftListener;
   String rightText;
    View.OnClickListener rightListener;
   Button rightButton;
   TextView messageView;
    Context context;
    Button leftButton;

  public PartyAlertDialog(Context context, String title, String message, String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
        // The dialog style is fixed here, so callers cannot choose another theme through this
        // constructor.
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
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.l_alert_dialog_party);

        titleView = (TextView) findViewById(R.id.l_alert_dialog_title);
        titleView.setText(this.title);
        messageView = (TextView) findViewById(R.id.l_alert_dialog_msg);
        messageView.setText(this.message);
        leftButton = (Button) findViewById(R.id.l_alert_dialog_button_left);
        leftButton.setText(this.leftText);
        leftButton.setOnClickListener(this.leftListener);
        // leftText must not be null, because equals is called on it. INVISIBLE keeps the button's
        // space, so the right button stays where the layout puts it.
        if (this.leftText.equals("")) {
            leftButton.setVisibility(View.INVISIBLE);
        }

        rightButton = (Button) findViewById(R.id.l_alert_dialog_button_right);
        rightButton.setText(this.rightText);
        // The right button's visibility is never changed, so it shows even when rightText is
        // empty.
        rightButton.setOnClickListener(this.rightListener);
    }
}
