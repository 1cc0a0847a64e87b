/*
 * A dialog that collects a phone number, shows a countdown of remaining days and a prize
 * description, and submits the number through GameActivityManager. onCreate inflates the layout
 * and records the input's starting text. It attaches a touch listener that clears the field and a
 * text watcher that keeps the static phoneNumber in step with the field. The submit button sends
 * the number with the device id and LogActivity.appId only when it passes the length, initial-text
 * and prefix checks, and otherwise shows a toast. Closing and a successful submit both call
 * PromotionManager's showChristmasPopup and dismiss.
 */
package com.jallatro.sdk.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brivira.egame.car3d3.LogActivity;
import com.brivira.egame.car3d3.R;

public final class PhoneInputDialog extends Dialog implements View.OnClickListener {

    int activityType;

    Context context;

    String remainingDays;

    String prizeText;

    /**
     * Accepted first three digits; isValidPrefix compares a number's leading three characters
     * against each entry.
     */
    String[] phonePrefixes = new String[]{"134",
            "135", "136", "137", "138", "139", "150", "151", "152", "157",
            "158", "159", "182", "183", "187", "188", "147", "130", "131",
            "132", "155", "156", "185", "186", "145", "133", "153", "180",
            "189"};

    ImageButton closeButton;

    ImageButton submitButton;

    public String initialPhone; // 手机文本框的初始值

    /**
     * Static, so it is shared by all instances; PhoneTextWatcher overwrites it on every edit and
     * onClick reads it on submit.
     */
    public static String phoneNumber;

    EditText phoneInput;

    TextView prizeView;// 奖品说明

    TextView timeView;// 话费开奖倒计时版

    boolean clicked; // 是否点击了按钮.

    GameActivityManager activityManager;

    public PhoneInputDialog(Context context, GameActivityManager activityManager,
                            String remainingDays, String prizeText, int activityType) {
        super(context, R.style.l_alert_dialog_DialogAlert);// 得到父组,缺省样式
        this.context = context;
        this.remainingDays = remainingDays.toString();
        this.prizeText = prizeText;
        this.activityType = activityType;
        this.activityManager = activityManager;
    }

    // 从字符串中抽取数字部分的函数
    public static StringBuffer extractDigits(String source) {

        // Keeps only the characters for which Character.isDigit is true, in order, e.g. '138-1234
        // 5678' gives '13812345678'. An empty source returns null instead of an empty buffer, and
        // a null source throws here.
        char[] c = source.toCharArray();
        StringBuffer buffer = new StringBuffer();
        StringBuffer phoneNumber = new StringBuffer();
        if (!"".equals(source)) {
            for (int i = 0; i < c.length; i++) {
                if (Character.isDigit(c[i])) {// 如果是数字
                    phoneNumber.append(c[i]);
                } else {
                    buffer.append(c[i]);
                }
            }
        } else {
            phoneNumber = null;
        }
        return phoneNumber;
    }

    public final boolean isValidPrefix(String number) {
        boolean flag = false;
        for (int i = 0; i < this.phonePrefixes.length; i++) {
            // number needs at least three characters, or substring throws
            // StringIndexOutOfBoundsException; e.g. '1381234' takes '138', which is listed, so the
            // result is true.
            String current = number.substring(0, 3);
            if (current.equals(phonePrefixes[i])) { // 电话号前三位正确
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_close:
                this.clicked = false;
                PromotionManager.popupEnabled = false;
                // Uses the static PromotionManager.instance, so that field must already be set
                // when the dialog is closed.
                PromotionManager.instance.showChristmasPopup();
                this.dismiss();
                break;

            case R.id.activity_add1:
                this.clicked = false;
                try {
                    // Accepts only text of exactly 11 characters that does not contain the initial
                    // text captured in onCreate and starts with a listed prefix. The raw field
                    // text is checked, so any separator counts toward the length.
                    if (phoneNumber.length() == 11 && phoneNumber != null
                            && !phoneNumber.contains(this.initialPhone)
                            && isValidPrefix(phoneNumber)) {
                        // The device id comes from TelephonyManager; any exception from that
                        // lookup or from the submit is caught below and only printed, and the
                        // dialog then stays open.
                        activityManager.submitPhone(phoneNumber,
                                ((TelephonyManager)
                                 context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(),
                                LogActivity.appId);
                        PromotionManager.instance.showChristmasPopup();
                        this.dismiss();
                    } else {
                        Toast.makeText(context, "手机号不正确！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.l_activity_dialog_inertphone);// 设置对话框UI

        closeButton = (ImageButton) findViewById(R.id.activity_close);
        submitButton = (ImageButton) findViewById(R.id.activity_add1);
        prizeView = (TextView) findViewById(R.id.activity_prizeid);
        timeView = (TextView) findViewById(R.id.activity_time);
        this.timeView.setText("开奖倒计时：剩余 " + this.remainingDays + " 天");
        // Every 'br' in the prize text is replaced by a line break.
        String prize = prizeText.replace("br", "\n");
        this.prizeView.setText(prize);
        this.closeButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        // The prize view also routes to onClick, but its id matches neither case, so tapping it
        // does nothing.
        this.prizeView.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.activity_input);
        // Captured before the watcher is attached, so it holds the layout's preset text; the
        // empty-string concatenation turns the Editable into a String.
        this.initialPhone = phoneInput.getText() + ""; // 初始电话号
        this.phoneNumber = phoneInput.getText() + "";
        phoneInput.setOnTouchListener(new InputTouchListener(this)); // 按下时清空输入框

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));

    }

}
