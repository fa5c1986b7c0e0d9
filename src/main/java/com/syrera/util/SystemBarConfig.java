/*
 * Reads, once at construction, whether a navigation bar exists, whether it sits at the bottom, and
 * the pixel sizes of the status and navigation bars, all from the android package's resources. The
 * getters only return these stored values. The two translucent flags are accepted but never read.
 */
package com.syrera.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Sizes of the system bars, read from the system's dimension resources.
 */
class SystemBarConfig {

	private final boolean hasNavigationBar;
	private final boolean navigationAtBottom;
	private final int statusBarHeight;
	private final int navigationBarHeight;
	private final int navigationBarWidth;

	SystemBarConfig(Activity activity, boolean translucentStatus,
			boolean translucentNavigation) {
		Resources res = activity.getResources();
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		// An id of 0 means the resource does not exist, in which case no bar is assumed before the
		// qemu check.
		boolean has = id != 0 && res.getBoolean(id);
		// 模拟器的 qemu.hw.mainkeys: "1" 表示有实体键（无导航栏），"0" 强制显示导航栏
		if ("1".equals(StatusBarTint.qemuMainKeys)) {
			has = false;
		} else if ("0".equals(StatusBarTint.qemuMainKeys)) {
			has = true;
		}
		hasNavigationBar = has;
		Configuration config = res.getConfiguration();
		// 平板或竖屏时导航栏在底部，否则在右侧
		navigationAtBottom = config.smallestScreenWidthDp >= 600
				|| config.orientation == Configuration.ORIENTATION_PORTRAIT;
		statusBarHeight = getDimension(res, "status_bar_height");
		// Without a navigation bar, its height and width are 0 instead of being read.
		navigationBarHeight = has ? getDimension(res, "navigation_bar_height") : 0;
		navigationBarWidth = has ? getDimension(res, "navigation_bar_width") : 0;
	}

	private static int getDimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// A missing dimension resource yields 0 rather than an exception.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	boolean isNavigationAtBottom() {
		return navigationAtBottom;
	}

	int getStatusBarHeight() {
		return statusBarHeight;
	}

	int getNavigationBarHeight() {
		return navigationBarHeight;
	}

	int getNavigationBarWidth() {
		return navigationBarWidth;
	}
}
