/*
 * Shows a full-screen loading screen and drives its progress bar with a self-reposting runnable on
 * a Handler. onCreate sets the background and posts LoadingProgressUpdater once. The updater keeps
 * reposting itself until progress reaches 100, and dismiss removes any pending post so updates
 * stop with the dialog.
 */
package com.jallatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.brivira.car3d3view.changeAcc;
import com.brivira.egame.car3d3.R;

public final class LoadingDialog extends Dialog{

    Context context;
   
    public LoadingDialog(Context context){  
        super(context,R.style.FullScreenDialog); 
        this.context=context;
    }  
    
    /**
     * Created along with the dialog, so the Handler is bound to the looper of the thread that
     * builds it. dismiss must remove this same progressTask instance, because it is the one the
     * updater reposts.
     */
    final Handler handler = new Handler();  
    final Runnable progressTask = new LoadingProgressUpdater(this);  

    @Override
    public void dismiss() {
        super.dismiss();
        //停止进度更新
        handler.removeCallbacks(progressTask);
    }

    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.load_gogame);  
        LinearLayout background=(LinearLayout) findViewById(R.id.loading_bg);  
        background.setBackgroundDrawable(changeAcc.loadDefaultBackground(context));  
        
        handler.post(progressTask); 

          
    }  
}
