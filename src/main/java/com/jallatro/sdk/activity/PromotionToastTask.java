package com.jallatro.sdk.activity;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a promotion message; PromotionManager posts it to the main handler.
 */
final class PromotionToastTask implements Runnable {

    final Context context;

    final String message;

    PromotionToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        // Toast needs a thread with a Looper, which is why it is posted to the main handler.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
