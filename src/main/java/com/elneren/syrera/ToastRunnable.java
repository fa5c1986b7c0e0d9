package com.elneren.syrera;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastRunnable implements Runnable {

	private final String message;

	private final Context context;

	public ToastRunnable(Context context, String message) {
		this.context = context;
		this.message = message;
	}
	
	public void run() {

        Looper.prepare();

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        
        Looper.loop();
	}
}
