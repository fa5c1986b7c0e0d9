/*
 * Draws tint views behind translucent system bars. On KitKat and later the constructor treats a
 * bar as translucent if either the theme attribute or the window flag says so, and builds a
 * SystemBarConfig from that. For each translucent bar it adds a semi-transparent black view, sized
 * from the config and hidden, to the decor view. The public setters act only when the status bar
 * is translucent, so statusBarView is never touched while null.
 */
package com.syrera.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout.LayoutParams;

import java.lang.reflect.Method;

public class StatusBarTint {

	static String qemuMainKeys;

	static {
		// Reads the hidden android.os.SystemProperties.get through reflection; any failure,
		// including a missing class or method, leaves qemuMainKeys null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				final Class<?> clazz = Class
						.forName("android.os.SystemProperties");
				final Method m = clazz.getDeclaredMethod("get", String.class);
				m.setAccessible(true);
				qemuMainKeys = (String) m.invoke(null, "qemu.hw.mainkeys");
			} catch (final Throwable e) {
				qemuMainKeys = null;
			}
		}
	}

	private final SystemBarConfig config;
	private boolean statusTranslucent;
	private boolean navTranslucent;
	private View statusBarView;
	private View navBarView;
	private boolean visible;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public StatusBarTint(Activity activity) {
		Window win = activity.getWindow();
		ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			TypedArray a = activity.obtainStyledAttributes(new int[] {
					android.R.attr.windowTranslucentStatus,
					android.R.attr.windowTranslucentNavigation });
			try {
				statusTranslucent = a.getBoolean(0, false);
				navTranslucent = a.getBoolean(1, false);
			} finally {
				a.recycle();
			}
			WindowManager.LayoutParams winParams = win.getAttributes();
			// Local copies of the platform's translucent-status and translucent-navigation window
			// flag values.
			final int FLAG_TRANSLUCENT_STATUS = 0x04000000;
			final int FLAG_TRANSLUCENT_NAVIGATION = 0x08000000;
			if ((winParams.flags & FLAG_TRANSLUCENT_STATUS) != 0) {
				statusTranslucent = true;
			}
			if ((winParams.flags & FLAG_TRANSLUCENT_NAVIGATION) != 0) {
				navTranslucent = true;
			}
		}
		config = new SystemBarConfig(activity, statusTranslucent,
				navTranslucent);
		// Must run before the views are added: without a navigation bar no nav view is created and
		// the status view reserves no side margin.
		if (!config.hasNavigationBar()) {
			navTranslucent = false;
		}
		if (statusTranslucent) {
			addStatusBarView(activity, decorViewGroup);
		}
		if (navTranslucent) {
			addNavBarView(activity, decorViewGroup);
		}
	}

	private void addStatusBarView(Context context, ViewGroup container) {
		statusBarView = new View(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				config.getStatusBarHeight());
		lp.gravity = Gravity.TOP;
		// When the navigation bar sits on the side, the status tint stops short of it by its width
		// so the two views do not overlap.
		if (navTranslucent && !config.isNavigationAtBottom()) {
			// for landscape
			lp.rightMargin = config.getNavigationBarWidth();
		}
		statusBarView.setLayoutParams(lp);
		statusBarView.setBackgroundColor(0x99000000);
		statusBarView.setVisibility(View.GONE);
		container.addView(statusBarView);
	}

	private void addNavBarView(Context context, ViewGroup container) {
		navBarView = new View(context);
		LayoutParams lp;
		// Bottom bar: a full-width strip of the nav height; side bar: a full-height strip of the
		// nav width on the right.
		if (config.isNavigationAtBottom()) {
			// for portrait
			lp = new LayoutParams(
					LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
			lp.gravity = Gravity.BOTTOM;
		} else {
			// for landscape
			lp = new LayoutParams(config.getNavigationBarWidth(),
					LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.RIGHT;
		}
		navBarView.setLayoutParams(lp);
		navBarView.setBackgroundColor(0x99000000);
		navBarView.setVisibility(View.GONE);
		container.addView(navBarView);
	}

	public void setStatusBarBackgroundResource(int resId) {
		if (statusTranslucent) {
			statusBarView.setBackgroundResource(resId);
		}
	}

	/**
	 * 僅僅控制狀態欄的顯示與否
	 */
	public void setStatusBarVisible(boolean visible) {
		this.visible = visible;
		if (statusTranslucent) {
			statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
