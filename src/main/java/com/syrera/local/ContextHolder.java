/*
 * Singleton holding the application Context; setContext accepts only an Application instance and
 * throws IllegalArgumentException for any other Context, such as an Activity.
 */
package com.syrera.local;

import android.app.Application;
import android.content.Context;

public class ContextHolder{

	private static ContextHolder instance = new ContextHolder();

	private Context context;

	private ContextHolder(){}

	public static ContextHolder getInstance(){
		return instance == null?new ContextHolder():instance;
	}

	public void setContext(Context c){
		if(c instanceof Application){
			context = c;
		}else{
			throw new IllegalArgumentException("Context is not application!");
		}
	}
}
