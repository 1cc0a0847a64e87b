package com.brivira.egame.car3d3;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps every activity added, until it has finished, so finishAll can close them together.
 */
public class MyApplication extends Application {
    private List activities = new LinkedList();
    private static MyApplication instance;
    
    private MyApplication(){
    	
    }

    /**
     * Lazily creates its own instance instead of using the one created by the platform.
     */
    public static MyApplication getInstance(){
    	if(instance==null) {
    		instance = new MyApplication();
    	}
    	return instance;
    }
   
    public final void addActivity(Activity activity){
        // Activities that have finished since the last add are dropped first.
        for (Iterator it = activities.iterator(); it.hasNext();) {
            if (((Activity) it.next()).isFinishing()) it.remove();
        }
        activities.add(activity);
    }

    public final void finishAll(){
		for(Object k:activities) {
			Activity activity = (Activity)k;
			activity.finish();
		}
	}
}
