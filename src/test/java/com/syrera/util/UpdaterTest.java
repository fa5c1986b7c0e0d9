/*
 * Exercises ApkUpdater and CategoryLoader against the stub server, with external storage mounted
 * under Robolectric. The forced-update test clicks through the update dialog, waits for the
 * progress views to reach 100% and for the install intent, then checks that an unforced dialog's
 * button closes it and that no install follows. The md5 test feeds installApk a blank, a padded
 * upper-case and a wrong server md5. The patch test collects PatchItems from MessageCenter message
 * 2069, then runs CategoryLoader twice to see which patch files are handed on, kept or fetched
 * again.
 */
package com.syrera.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.widget.TextView;

import com.elneren.syrera.RequestManager;
import com.syrera.messaging.MessageCenter;
import com.syrera.theme.model.PatchItem;
import com.ysq.doutu.R;
import com.ysq.doutu.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {
	private static final String APK = StubServer.URL + "files/app-2.apk";
	private Activity activity;

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// serverMd5 is static, so it is reset before each test to keep one test's value from
		// reaching the next.
		ApkUpdater.serverMd5 = "";
	}

	@Test
	public void forcedUpdateDownloadsAndInstalls() throws Exception {
		// HomeActivity's path for 2068: its button does not stop the download
		ApkUpdater updater = new ApkUpdater(activity, APK);
		updater.showUpdateDialog(true);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView ok = dialog.findViewById(R.id.cancel);
		assertEquals("确定", ok.getText().toString());
		ok.performClick();
		// The dialog closing is taken as the end of the download, after which both progress views
		// must read 100.
		StubServer.idleUntil(() -> !dialog.isShowing());
		assertEquals("100%", updater.progressText.getText().toString());
		assertEquals(100, updater.progressBar.getProgress());
		// Two seconds of looper time let a delayed install start run before the intent is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/download/meinvtuji.apk"));

		// Unforced case: the same button closes the dialog, and after the sleep and three seconds
		// of looper time no install intent may have been started.
		new ApkUpdater(activity, APK).showUpdateDialog(false);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Thread.sleep(500);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void apkMd5Rules() throws Exception {
		ApkUpdater updater = new ApkUpdater(activity, null);
		updater.downloadDir = activity.getCacheDir().getPath();
		File apk = new File(updater.downloadDir, "meinvtuji.apk");
		Files.write(apk.toPath(), "apk".getBytes());
		// Blank, the file's real md5 padded with spaces and upper-cased, then a wrong value; only
		// the first two must install and keep the file, so blank skips the check and the
		// comparison ignores case and surrounding spaces.
		String[] md5s = {"", " " + CategoryLoader.fileMd5(apk).toUpperCase() + " ", "0123"};
		for (String md5 : md5s) {
			ApkUpdater.serverMd5 = md5;
			updater.installApk();
			boolean installed = shadowOf(activity).getNextStartedActivity() != null;
			// md5 != md5s[2] compares references, which works here because md5 is always taken
			// from the same array.
			assertEquals(md5 != md5s[2], installed);
			assertEquals(installed, apk.exists());
		}
	}

	@Test
	public void patchesDownloadIntoVersionFolder() throws Exception {
		List<PatchItem> items = new ArrayList<>();
		PatchItem outside = new PatchItem();
		// A URL ending in .. goes first; the assertions below expect exactly the two files inside
		// download/1, so this item must not produce a handed-on file.
		outside.url = StubServer.URL + "files/..";
		items.add(outside);
		// Message 2069 carries the server's PatchItem list in obj; the wait below ends once that
		// list has been added after the first item.
		Observer onPatches = (o, msg) -> items.addAll((List<PatchItem>) ((Message) msg).obj);
		MessageCenter.getInstance().addObserver(2069, onPatches);
		RequestManager.getInstance().loadPatches(activity);
		StubServer.idleUntil(() -> items.size() > 1);
		MessageCenter.getInstance().removeObserver(2069, onPatches);

		File dir = new File(Environment.getExternalStorageDirectory(), "download/1");
		File a = new File(dir, "patch-1-a.jar");
		File b = new File(dir, "patch-1-b.jar");
		PatchItem corrupt = new PatchItem();
		corrupt.url = StubServer.URL + "files/c0.png";
		corrupt.md5 = "0";
		// Appended last, so indexes 1 and 2 still hold the server's patches whose md5 values are
		// checked below.
		items.add(corrupt);
		// a download whose md5 is not the server's is not handed on
		assertEquals("[patch-1-a.jar, patch-1-b.jar]", load(items).toString());
		assertEquals(items.get(1).md5, CategoryLoader.fileMd5(a));
		assertEquals(items.get(2).md5, CategoryLoader.fileMd5(b));
		// kept when its md5 is right, fetched again when not
		assertTrue(a.setLastModified(1000));
		Files.write(b.toPath(), "broken".getBytes());
		assertEquals("[patch-1-a.jar, patch-1-b.jar]", load(items).toString());
		assertEquals(1000, a.lastModified());
		assertEquals(items.get(2).md5, CategoryLoader.fileMd5(b));
	}

	/** Runs CategoryLoader as HomeActivity does on 2069, until it asks for the update notice (2067); returns the patches handed on. */
	private List<String> load(List<PatchItem> items) throws Exception {
		boolean[] notice = new boolean[1];
		List<String> ready = new ArrayList<>();
		Observer onNotice = (o, msg) -> notice[0] = true;
		MessageCenter.getInstance().addObserver(2067, onNotice);
		// The anonymous subclass records the name of each path given to onPatchDownloaded, in call
		// order; only calls made before the 2067 notice arrives are returned.
		new CategoryLoader(activity, items) {
			@Override
			void onPatchDownloaded(String path) {
				ready.add(new File(path).getName());
			}
		}.startDownload();
		StubServer.idleUntil(() -> notice[0]);
		MessageCenter.getInstance().removeObserver(2067, onNotice);
		return ready;
	}
}
