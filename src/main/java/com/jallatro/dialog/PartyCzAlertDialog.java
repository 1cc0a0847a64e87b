/*
 * Shows a message with an image button on the left and a text button on the right. Code in the
 * same package or a subclass sets the fields after construction, and onCreate applies them.
 * leftText is never displayed; it only decides whether the image button stays visible.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;

/**
 * Two-button alert whose left button is an image. Its only constructor never sets the fields, so
 * the strings and listeners must be filled in before onCreate runs.
 */
public final class PartyCzAlertDialog extends Dialog {
   String message;
   String leftText;
   TextView messageView;
   String rightText;
    View.OnClickListener rightListener;
   Button rightButton;
    View.OnClickListener leftListener;
    /**
     * An ImageButton has no text, which is why leftText is only used as a visibility switch.
     */
    ImageButton leftButton;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_alert_dialog_party_cz);
        messageView = (TextView) findViewById(R.id.l_alert_dialog_msg);
        messageView.setText(this.message);

        leftButton = (ImageButton) findViewById(R.id.l_alert_dialog_button_left);
        leftButton.setOnClickListener(this.leftListener);
        // An empty leftText hides the image button but keeps its space. A null leftText throws
        // here.
        if (this.leftText.equals("")) {
            leftButton.setVisibility(View.INVISIBLE);
        }

        rightButton = (Button) findViewById(R.id.l_alert_dialog_button_right);
        rightButton.setText(this.rightText);
        rightButton.setOnClickListener(this.rightListener);
    }

    /**
     * Protected, so only this package or a subclass can create the dialog. The constructor leaves
     * every field at null.
     */
    protected PartyCzAlertDialog(Context context) {
        super(context, R.style.l_alert_dialog_DialogAlert);
    }
}
