package com.elneren.syrera;

import android.content.Context;
import android.os.Handler;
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
        // The loop ends once the toast has had its time, so the thread ends too.
        final Looper looper = Looper.myLooper();
        new Handler(looper).postDelayed(new Runnable() {
            public void run() {
                looper.quit();
            }
        }, 3500);
        
        Looper.loop();
	}
}
