/*
 * Sets up the app when its process starts. onCreate publishes the instance in a static field, and
 * only in the main process it opens the "configuration" preferences, hands the application context
 * to ContextHolder and runs initSdk. initSdk asks RequestManager to validate URLs, and
 * RequestManager reads ChangeApplication.instance, so the instance must be set first. The push SDK
 * starts in every process. onTerminate clears the init flag and, in the main process, removes the
 * observer for message 2055.
 */
package com.elneren.syrera;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.syrera.local.ContextHolder;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageSubscriber;
import com.syrera.util.Logger;

import java.util.Iterator;
import java.util.Observable;

/**
 * Application that sets up preferences, the shared context holder and the
 * push SDK on start.
 */
public class ChangeApplication extends Application implements MessageSubscriber
{
	
	public static Application instance = null;
	
	public static SharedPreferences preferences = null;

	/**
	 * Static guard so initSdk does its work once until onTerminate clears it.
	 */
	private static boolean initialized = false;
	
	private void initSdk() {
		if (initialized) {
			return;
		}
		initialized = true;
		RequestManager.getInstance().validateUrls();
	}
	
    /**
     * Finds this process's name by matching its pid in the running process list. If no entry
     * matches, the name stays "" and the method returns false.
     */
    private boolean isMainProcess() {
	int pid = android.os.Process.myPid();
	
	ActivityManager mActivityManager = (ActivityManager) 
	   getApplicationContext().getSystemService(
	  Context.ACTIVITY_SERVICE);
		
	String processName = "";
	for (ActivityManager.RunningAppProcessInfo appProcess : 
	      mActivityManager.getRunningAppProcesses()) {
	   if (appProcess.pid == pid) {
	       processName = appProcess.processName;
	       break;
	   }
	}
	return processName.equals(getPackageName());
    }

	@Override
	public void registerObservers() {
		MessageCenter.getInstance().addObserver(2055, this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void unregisterObservers() {
		MessageCenter.getInstance().removeObserver(2055, this);
	}

    @Override
    public void onCreate() {
		super.onCreate();
		Logger.log("ChangeApplication", "onCreate");
		// Must come before initSdk, because RequestManager takes its context from this field.
		instance = this;
		if (isMainProcess()) {
			Logger.log("ChangeApplication", "isMainApplication");
			// A failure in preferences, ContextHolder or initSdk is only printed, so startup goes
			// on to initialise push.
			try {
				preferences = getSharedPreferences("configuration", Context.MODE_PRIVATE);
				ContextHolder.getInstance().setContext(getApplicationContext());
				initSdk();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs outside the main-process check, so every process of the app starts the push SDK in
		// debug mode.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
    }
	
	@Override
	public void update(Observable observable, Object data) {
		
	}

    @Override
    public void onTerminate() {
		super.onTerminate();
		// Clearing the flag lets initSdk run again if onCreate is called later in the same
		// process.
		initialized = false;
		if (isMainProcess()) {
			unregisterObservers();
		}
		Logger.log("ChangeApplication", "onTerminate");
    }
}
