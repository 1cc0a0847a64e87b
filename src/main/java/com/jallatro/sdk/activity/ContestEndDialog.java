/*
 * A modal dialog that shows a contest's end date and info text, built from values passed to its
 * constructor. onCreate inflates the layout, formats the end date as year-month-day, and sends
 * clicks on both image buttons to onClick. Either button turns off
 * PromotionManager.contestPopupEnabled and dismisses the dialog; the confirm button also calls
 * PromotionManager.openContest first. The constructor writes raceLimit, stageType, day and title
 * into static fields, so every instance shares them and they hold the last dialog's values.
 */
package com.jallatro.sdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivira.egame.car3d3.R;

import java.util.Calendar;
import java.util.Date;

public final class ContestEndDialog extends Dialog implements View.OnClickListener {

    static String title;
    public static int day;
    public static int raceLimit;

    public static int stageType;

    Context context;

    String infoText;

    String extraText;

    Date endDate;

    boolean clicked; // 是否点击了按钮

    ImageButton closeButton;

    TextView deadlineView;

    TextView infoView;

    ImageButton confirmButton;

    GameActivityManager activityManager;

    public ContestEndDialog(Context context, GameActivityManager activityManager,
                            Date endDate, String infoText, String extraText,
                            int raceLimit, int stageType, int day, String title) {
        super(context, R.style.l_alert_dialog_DialogAlert);// 得到父组,缺省样式

        this.context = context;
        this.activityManager = activityManager;
        this.endDate = endDate;
        this.infoText = infoText;
        this.extraText = extraText;

        this.raceLimit = raceLimit;
        this.stageType = stageType;
        this.day = day;
        this.title = title;

    }

    @Override
    public final void onClick(View v) {
        // Dispatches on view id; a click from any other view matches no case and does nothing.
        switch (v.getId()) {
            case R.id.activity_bisai_close:
                this.clicked = false;
                // Both cases clear the shared contest-popup flag before dismissing, so it reads
                // false whichever button closed the dialog.
                PromotionManager.contestPopupEnabled = false;
                this.dismiss();
                break;

            case R.id.activity_bisai_buttom:
                this.clicked = false;
                PromotionManager.contestPopupEnabled = false;
                // The returned instance is not kept; openContest is static and is called on the
                // next line.
                PromotionManager.getInstance();
                PromotionManager.openContest();
                this.dismiss();
                break;
        }

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.l_activity_dialog_zhengbasha);// 设置对话框UI

        closeButton = (ImageButton) findViewById(R.id.activity_bisai_close);
        this.deadlineView = (TextView) findViewById(R.id.activity_bisai_time);
        infoView = (TextView) findViewById(R.id.activity_bisai_info);
        confirmButton = (ImageButton) findViewById(R.id.activity_bisai_buttom);

        Calendar cal = Calendar.getInstance();
        // endDate must be non-null, or setTime throws when the dialog is created.
        cal.setTime(endDate);

        System.out.println(cal.get(Calendar.DATE));
        System.out.println(cal.get(Calendar.YEAR));
        System.out.println(cal.get(Calendar.MONTH) + 1);
        // Calendar months are zero-based, hence the +1, so month index 0 becomes 1; month and day
        // are not zero-padded, so a single-digit month and day give text like 'Y-1-7'.
        String endDay = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1)
                + "-" + cal.get(Calendar.DATE);
        this.deadlineView.setText("活动截止：" + endDay);
        // Every occurrence of the letters 'br' becomes a line break, including inside ordinary
        // words; infoText must be non-null.
        String info = infoText.replace("br", "\n");
        infoView.setText(info);
        this.closeButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);

    }

}
