/*
 * Runs application start, splash and the home screen against the stub server. Results are read
 * from the request pool, toasts, logs, message observers and started intents. home() goes through
 * splash to a home screen whose tabs have their first pages in. pull() feeds a tab's refresh
 * listener the callback a release would give. settle() waits until BaseRequest's static executor
 * has finished every task it was given, then drains the main looper, so posted answers are applied
 * before asserts. firstStart() instead holds the pool until home is built, and leaves the later
 * waits to each test.
 */
package com.syrera.activity;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.elneren.syrera.*;
import com.handmark.pulltorefresh.library.*;
import com.syrera.adapter.TabPagerAdapter;
import com.syrera.base.BaseRequest;
import com.syrera.messaging.MessageCenter;
import com.syrera.theme.model.DuanziItem;
import com.ysq.doutu.R;
import com.ysq.doutu.StubServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Start, splash and the home screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Every activity built with build(), destroyed after each test.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();
    /**
     * Set by home() or firstStart(); the tab helpers read it.
     */
    private HomeActivity home;

    @After
    public void destroy() {
        built.forEach(c -> c.pause().stop().destroy());
    }

    private static ThreadPoolExecutor requests() {
        // The pool requests run on; settle() compares its completed and total task counts.
        return ReflectionHelpers.getStaticField(BaseRequest.class, "sRequestExecutor");
    }

    /** Waits for every request's answer, then delivers what they posted. */
    private static void settle() throws InterruptedException {
        StubServer.idleUntil(() -> requests().getCompletedTaskCount() == requests().getTaskCount());
        // Answers are delivered on the main looper, which idle() drains.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        built.add(c);
        return c.get();
    }

    private static String started(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Simple class name of the next started activity, or null when none. Each call consumes
        // that intent.
        return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Splash, then the home screen it opens, with each tab's first page in. */
    private void home() throws Exception {
        // True makes this a later start, unlike the false that firstStart() sets.
        ReflectionHelpers.setStaticField(HomeActivity.class, "initialized", true);
        SplashActivity splash = build(SplashActivity.class, null);
        StubServer.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        home = build(HomeActivity.class, shadowOf(splash).getNextStartedActivity());
        settle();
    }

    private PullToRefreshListView tab(int i) {
        View page = ((TabPagerAdapter) ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager)).getAdapter()).pages.get(i);
        return (PullToRefreshListView) page.findViewById(R.id.pull_refresh_scrapview);
    }

    /** Rows of a tab; its list has the pull header at 0 and the pull footer at the end. */
    private int rows(int i) {
        return tab(i).getRefreshableView().getCount() - 2;
    }

    private View row(int i, int r) {
        ListView l = tab(i).getRefreshableView();
        // Position r + 1 skips the pull header at 0.
        return l.getAdapter().getView(r + 1, null, l);
    }

    private String tapFirst(int i) {
        // Row r sits at list position r + 1. The started intent's item extra carries the url.
        tab(i).getRefreshableView().performItemClick(row(i, 0), 1, 0);
        return ((DuanziItem) shadowOf(home).getNextStartedActivity().getSerializableExtra("item")).url;
    }

    /** A pull as PullToRefreshBase reports it on release. */
    private void pull(int i, boolean down) throws Exception {
        PullToRefreshListView p = tab(i);
        // false is the doScroll argument: the view goes into refreshing without scrolling, as it
        // would before the listener is told.
        p.setRefreshing(false);
        // The listener is held in a private field, so it is read by reflection and called
        // directly.
        PullToRefreshBase.OnRefreshListener2<ListView> l = ReflectionHelpers.getField(p, "mOnRefreshListener2");
        if (down) l.onPullDownToRefresh(p); else l.onPullUpToRefresh(p);
        settle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void startFetchesSwitchAndSplashGoesHome() throws Exception {
        // Lets the switch fetched at application start land.
        settle();
        assertNotNull(ChangeApplication.preferences);
        // That switch sets network 3 and splash position 2000000001.
        assertEquals("3 2000000001", AppConfig.adNetwork + " " + AdIds.getSplashPosId());
        AppConfig.splashAdChance = -1; // no splash ad: the timer goes home after 5 s
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing is started at once; five seconds of main looper time fire the timer.
        assertNull(started(c.get()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("HomeActivity", started(c.get()));
        c.pause().stop().destroy();
        AppConfig.splashAdChance = 100; // the ad stand-in answers no ad: home at once
        assertEquals("HomeActivity", started(build(SplashActivity.class, null)));
        // The first splash, already destroyed, starts nothing more.
        assertNull(started(c.get()));
        AppConfig.splashAdChance = -1;
        SplashActivity skipped = build(SplashActivity.class, null);
        // The jump view skips the wait.
        skipped.findViewById(R.id.jump).performClick();
        assertEquals("HomeActivity", started(skipped));
    }

    @Test
    public void hotTab() throws Exception {
        home();
        // Row layouts differ by item: row 0 has a single thumbnail, rows 1 and 3 the three-picture
        // layout.
        assertNotNull(row(0, 0).findViewById(R.id.thumbnail));
        assertNotNull(row(0, 1).findViewById(R.id.thumbnail_3));
        assertNotNull(row(0, 3).findViewById(R.id.thumbnail_3)); // a picture item with two pictures
        // Pulling up appends the next page, taking the tab from 5 to 8 rows. Pulling down resets
        // page to 1 and reloads its 5 rows.
        pull(0, false);
        assertFalse(tab(0).isRefreshing());
        assertEquals(8, rows(0));
        pull(0, true);
        assertEquals(1, RecmmPage.getInstance().page);
        assertEquals(5, rows(0));
        // The first row's url ends with its catid, its id and inapp=1.
        assertTrue(tapFirst(0).endsWith("&catid=9&id=201&inapp=1"));
    }

    @Test
    public void stickerTab() throws Exception {
        home();
        // Four categories at first. A pack cell opens with its gifid, and the more button opens
        // with the catid.
        assertEquals(4, rows(1));
        View row = row(1, 0);
        row.findViewById(R.id.subItem_rl_01).performClick();
        assertEquals("21", shadowOf(home).getNextStartedActivity().getStringExtra("gifid"));
        row.findViewById(R.id.more).performClick();
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("catid"));
        // One pull up brings more categories, checked by row 5's title. A second finds no more and
        // says so in a toast.
        pull(1, false);
        assertFalse(tab(1).isRefreshing());
        assertEquals("纯文字", text(row(1, 5), R.id.cat_title));
        pull(1, false);
        assertEquals("没有更多表情包罗~", ShadowToast.getTextOfLatestToast());
        pull(1, true);
        // Pulling down resets page to 1 and the tab to 4 rows.
        assertEquals(1, EmojiPageManager.getInstance().page);
        assertEquals(4, rows(1));
    }

    @Test
    public void jokesTab() throws Exception {
        home();
        // Two pulls up reach 12 rows. The third ends at page index 4 with the toast that the day's
        // jokes are done.
        pull(2, false);
        pull(2, false);
        assertEquals(12, rows(2));
        pull(2, false);
        assertEquals(4, DuanziHomeHelper.getInstance().pageIndex);
        assertEquals("今天的段子讲完了，明天再来吧~", ShadowToast.getTextOfLatestToast());
        // Pulling down ends the refresh and reloads the first 5 rows.
        pull(2, true);
        assertFalse(tab(2).isRefreshing());
        assertEquals(5, rows(2));
        assertTrue(tapFirst(2).endsWith("&catid=9&id=101&inapp=1"));
    }

    @Test
    public void homeChrome() throws Exception {
        home();
        // The search button opens settings, and an up touch on the input bar opens search.
        home.findViewById(R.id.searchBtn).performClick();
        assertEquals("SettingActivity", started(home));
        home.findViewById(R.id.input_bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("SearchActivity", started(home));
        // A first back shows the press-again toast. After 5 s a second back counts as a first
        // again, so only the third, within the window, finishes.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        home.dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    /** First start. A device registers home's observers before it handles answers: hold them till then. */
    private void firstStart() throws Exception {
        // false makes home do its first-start work.
        ReflectionHelpers.setStaticField(HomeActivity.class, "initialized", false);
        // Patches are written under external storage, which must be mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CountDownLatch gate = new CountDownLatch(1);
        // Three tasks that wait on gate go into the pool first, so home's requests queue behind
        // them until build returns. finally counts gate down even if build throws.
        for (int i = 0; i < 3; i++) {
            requests().submit(() -> { gate.await(); return null; });
        }
        try {
            home = build(HomeActivity.class, null);
        } finally {
            gate.countDown();
        }
    }

    @Test
    public void firstStartPatchesThenUpdateNotice() throws Exception {
        firstStart(); // version 1: two patches (2069) are fetched, then the update notice (2067)
        StubServer.idleUntil(() -> home.updateDialog != null);
        // Patches land in download/1 on external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "download/1");
        assertTrue(new File(dir, "patch-1-a.jar").isFile() && new File(dir, "patch-1-b.jar").isFile());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本！上线啦！", text(dialog.getWindow().getDecorView(), R.id.title));
        // Cancel closes the update notice.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateBelowServerMinimum() throws Exception {
        // versionCode 0 puts the app below the server's minimum.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.ysq.doutu").versionCode = 0;
        firstStart(); // 2068: the APK download starts at once with its progress dialog
        StubServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.update_progress));
    }

    @Test
    public void failedRequestsSaySo() throws Exception {
        home();
        String base = UrlConfig.baseUrl;
        // An unreachable base url makes every request fail; finally puts the real one back.
        UrlConfig.baseUrl = "http://127.0.0.1:1/";
        try {
            pull(0, true);
            pull(1, true);
            pull(1, false); // two categories
            pull(2, true);
        } finally {
            UrlConfig.baseUrl = base;
        }
        // Four pulls, but five toasts, since the category pull up makes two requests. The jokes
        // tab keeps its 5 rows.
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("请求出错了，我们会尽快修复...", ShadowToast.getTextOfLatestToast());
        assertEquals(5, rows(2));
    }

    @Test
    public void requestTypesPickMessageIds() throws Exception {
        settle();
        List<String> got = new ArrayList<>();
        // Records the what and arg1 of each Message sent to the ids below.
        Observer o = (obs, data) -> got.add(((Message) data).what + ":" + ((Message) data).arg1);
        int[] ids = {-1, 2305, 2306, 2307, 2308, 2309, 2310, 2311, 2320};
        MessageCenter mc = MessageCenter.getInstance();
        Arrays.stream(ids).forEach(id -> mc.addObserver(id, o));
        RequestManager r = RequestManager.getInstance();
        // Each load runs with types 1 to 3. For example, loadBqbTab's second argument, 3, 4 and 5,
        // shows up as arg1 under 2308, 2307 and -1.
        for (int type = 1; type <= 3; type++) {
            r.loadRecommended(type, 14, 1, 5);
            r.loadDuanziTab(type, 0, 1, 5);
            r.loadBqbTab(type, 2 + type, 1, 7);
        }
        r.loadBqbByCategory("7");
        r.loadBqbCategories();
        settle();
        // The observers are removed so MessageCenter's shared instance keeps none into later
        // tests.
        Arrays.stream(ids).forEach(id -> mc.removeObserver(id, o));
        // Sorting makes the check independent of the order the answers arrive in.
        Collections.sort(got);
        assertEquals("[-1:0, -1:0, -1:5, 2305:0, 2306:0, 2307:4, 2308:3, 2309:0, 2310:0, 2311:0, 2320:7]", got.toString());
    }
}
