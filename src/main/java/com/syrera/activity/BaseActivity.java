/*
 * Gives activities a translucent status bar tinted with R.color.custom_light_red. A subclass calls
 * initStatusBar once its window exists, and the StatusBarTint it creates is kept in tintManager.
 */
package com.syrera.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.syrera.util.StatusBarTint;
import com.ysq.doutu.R;

public class BaseActivity extends Activity {

    private StatusBarTint tintManager;

	/**
	 * Flips only the translucent-status bit and leaves every other window flag as it was. The
	 * attributes must be written back with setAttributes for the change to apply. The annotation
	 * marks API 19, where this flag first exists.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	protected void initStatusBar() {
		// 沉浸式状态栏
		setTranslucentStatus(true);
		tintManager = new StatusBarTint(this);
		tintManager.setStatusBarVisible(true);
		tintManager.setStatusBarBackgroundResource(R.color.custom_light_red) ;
	}

}
