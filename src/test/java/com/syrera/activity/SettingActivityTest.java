/*
 * Exercises the settings screen under Robolectric: sharing the app to QQ and WeChat, back-key
 * handling, the about screen, the update check and the two cache-clearing buttons. The share SDK
 * handles are static fields on SplashActivity, so the share test swaps in recording objects before
 * building the activity. Update answers are fed in as posted messages or fetched from the stub
 * server, and dialogs are read back through ShadowDialog. Each test builds its own SettingActivity
 * controller and tears it down at the end.
 */
package com.syrera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.syrera.messaging.MessageCenter;
import com.syrera.messaging.MessageFactory;
import com.syrera.theme.model.AppItem;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.ysq.doutu.R;
import com.ysq.doutu.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	@Test
	public void backSharesAndAbout() {
		// A one-slot array, because the anonymous subclass below can only write through an
		// effectively final holder; it keeps the last QQ params.
		Bundle[] qq = new Bundle[1];
		List<SendMessageToWX.Req> wx = new ArrayList<>();
		SplashActivity.tencentApi = new Tencent() {
			public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
				// Records the params, then still runs the SDK's own shareToQQ.
				super.shareToQQ(activity, qq[0] = params, listener);
			}
		};
		SplashActivity.wxApi = new IWXAPI() {
			public void registerApp(String appId) {}
			// Each WeChat request is kept in call order, so the wx tap lands at index 0 and the
			// pyq tap at index 1.
			public boolean sendReq(SendMessageToWX.Req req) { return wx.add(req); }
		};
		var c = Robolectric.buildActivity(SettingActivity.class).setup();
		var a = c.get();
		View panel = a.findViewById(R.id.share_panel);
		// Each target hides the panel once tapped, so the panel is reopened on every pass.
		for (int id : new int[] {R.id.qq, R.id.wx, R.id.pyq}) {
			a.findViewById(R.id.share_app).performClick();
			assertEquals(View.VISIBLE, panel.getVisibility());
			a.findViewById(id).performClick();
			assertEquals(View.GONE, panel.getVisibility());
		}
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.ysq.doutu", qq[0].getString("targetUrl"));
		assertEquals("逗你没完，图你开心", qq[0].getString("summary"));
		assertEquals(qq[0].getString("targetUrl"), wx.get(1).message.mediaObject.webpageUrl);
		// Scene 0 comes from the wx button and scene 1 from pyq, matching the loop's order.
		assertEquals(0, wx.get(0).scene);
		assertEquals(1, wx.get(1).scene);

		a.findViewById(R.id.share_app).performClick();
		// With the panel open, the first back only hides the panel; the second back finishes the
		// screen.
		back(a);
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(a.isFinishing());
		back(a);
		assertTrue(a.isFinishing());
		a.findViewById(R.id.about).performClick();
		// Robolectric does not launch the about screen on its own, so it is built from the intent
		// the tap started.
		var about = Robolectric.buildActivity(AboutActivity.class, shadowOf(a).getNextStartedActivity()).setup();
		assertEquals("版本：1.0", text(about.get().findViewById(R.id.version_lable)));
		// Tapping the title bar finishes the about screen.
		about.get().findViewById(R.id.title).performClick();
		assertTrue(about.get().isFinishing());
		about.pause().stop().destroy();
		c.pause().stop().destroy();
	}

	@Test
	public void checkUpdateComparesVersionsAndOkDownloads() throws Exception {
		// Reports external storage as mounted before the download that the ok tap starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		var c = Robolectric.buildActivity(SettingActivity.class).setup();
		// Each row is a version and a download url. Version 1 with a url, version 0 with a url,
		// and version 2 with no url all end in the up-to-date toast with no dialog.
		for (String[] answer : new String[][] {{"1", "u"}, {"0", "u"}, {"2", null}}) {
			// Cleared on every row so each toast check sees only that row's answer.
			ShadowToast.reset();
			AppItem app = new AppItem();
			app.version = answer[0];
			app.url = answer[1];
			// Message 2065 carries the app item to the screen; idling the main looper delivers it
			// before the checks run.
			MessageCenter.getInstance().postMessage(MessageFactory.create(2065, app, 0, 0));
			shadowOf(getMainLooper()).idle();
			assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
			assertNull(ShadowDialog.getLatestDialog());
		}
		// the server offers version 2; this is 1
		c.get().findViewById(R.id.update).performClick();
		// The offer dialog appears only after the stub server's answer arrives, so poll for it.
		StubServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.ok).performClick();
		assertFalse(offer.isShowing());
		// After ok, the newest dialog is the download progress, which has a cancel button.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("取消", text(progress.findViewById(R.id.cancel)));
		// The test only ends once the progress dialog has closed on its own.
		StubServer.idleUntil(() -> !progress.isShowing());
		c.pause().stop().destroy();
	}

	@Test
	public void clearCachesAndFiveTapWindow() throws Exception {
		var c = Robolectric.buildActivity(SettingActivity.class).setup();
		var a = c.get();
		a.findViewById(R.id.clearcache).performClick();
		assertEquals("已清空缓存", ShadowToast.getTextOfLatestToast());
		// Lets the tap window opened by this first tap lapse before the counted taps begin.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		// a tap after the window only zeroes the count, so the window's fifth tap is the sixth
		assertEquals(5, fiveTaps(a, 100));
		// A sixth tap inside the same window clears nothing: the toast count stays at 5, and a
		// single ad-id line is logged under the http tag instead.
		a.findViewById(R.id.clearcache).performClick();
		assertEquals(5, ShadowToast.shownToastCount());
		assertEquals(1, ShadowLog.getLogsForTag("http").stream().filter(l -> l.msg.startsWith("广告id")).count());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		// With taps 260 ms apart, the five taps span 1040 ms and all five clear again.
		assertEquals(5, fiveTaps(a, 260));

		// drop the Glide singletons an earlier test built on its own cache folder
		Method tearDown = Glide.class.getDeclaredMethod("tearDown");
		tearDown.setAccessible(true);
		tearDown.invoke(null);
		// The disk cache wrapper singleton sits in its own static field and is nulled here as
		// well, alongside tearDown.
		Field wrapper = DiskLruCacheWrapper.class.getDeclaredField("wrapper");
		wrapper.setAccessible(true);
		wrapper.set(null, null);
		// A file under glideCache in this activity's cache folder gives the clear button something
		// to delete.
		File cached = new File(a.getCacheDir(), "glideCache/entry.0");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		a.findViewById(R.id.clearLocalDisccache).performClick();
		// Deletion is polled rather than checked at once.
		StubServer.idleUntil(() -> !cached.exists());
		c.pause().stop().destroy();
	}

	/** Five taps on clear-cache, step ms apart: how many cleared (the others logged the ad ids). */
	private static int fiveTaps(SettingActivity a, long step) {
		// Toasts are reset first so the returned count covers only these five taps, with the main
		// looper advanced step ms after each one.
		ShadowToast.reset();
		for (int i = 0; i < 5; i++) {
			a.findViewById(R.id.clearcache).performClick();
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(step));
		}
		return ShadowToast.shownToastCount();
	}

	private static void back(Activity a) {
		// A full press, down then up, as the activity's key handling would receive it from the
		// system.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
