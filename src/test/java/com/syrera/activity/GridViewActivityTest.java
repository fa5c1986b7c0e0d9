/*
 * Drives GridViewActivity against the stub server in several ways. It is opened from a home
 * sticker category and as a gif list whose taps open a stepping, wrapping player dialog, from
 * which sharing is tested. Other tests cover ads under each network mode, the scroll distance that
 * brings an interstitial, and a failing gif list. Every activity built through open() is kept in
 * opened and destroyed after each test. Tests wait with StubServer.idleUntil for the grid to fill,
 * or for the server's ad switch, before reading or setting state.
 */
package com.syrera.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.elneren.syrera.AdIds;
import com.elneren.syrera.AppConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qq.e.ads.banner.BannerView;
import com.syrera.adapter.TabPagerAdapter;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ysq.doutu.R;
import com.ysq.doutu.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GridViewActivityTest {
    /**
     * Controllers of every activity built by open(), destroyed in order by close() after each
     * test. A test may remove one to end it early.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Opens the grid with the extras startGifList/startGifDetail put, once its list has come. */
    private GridViewActivity grid(int type, String catid, String gifid) throws Exception {
        // gifflag follows type == 1, so a type 0 grid is opened without it. Title is always "t".
        GridViewActivity a = open(GridViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), GridViewActivity.class)
                .putExtra("type", type).putExtra("catid", catid).putExtra("gifid", gifid).putExtra("title", "t").putExtra("gifflag", type == 1));
        // The list comes in from a request, so the wait ends only once the grid shows at least one
        // child.
        StubServer.idleUntil(() -> grid(a).getChildCount() > 0);
        return a;
    }

    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.gridview);
    }

    private static Dialog tap(GridViewActivity a, int position) {
        GridView grid = grid(a);
        // Clicks the child at position, using the position as its id too, as a tap reaching the
        // item listener would. It returns the newest dialog, whether or not this tap made it.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Runs what the click left on the main looper before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String tag, String msg) {
        // Compares whole messages, so a log line must match msg exactly.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    /** Waits for this test's ad switch from the server, so the values a test sets afterwards stay. */
    private static void adSwitchLoaded() throws Exception {
        // An http log line mentioning isShotTsplashAd marks that the switch has been answered.
        StubServer.idleUntil(() -> ShadowLog.getLogsForTag("http").stream().anyMatch(l -> l.msg.contains("isShotTsplashAd")));
    }

    @Test
    public void moreOnHomeCategoryOpensPackGrid() throws Exception {
        // A null intent opens splash as at launch. The intent it starts is awaited and handed to
        // home.
        SplashActivity splash = open(SplashActivity.class, null);
        StubServer.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        HomeActivity home = open(HomeActivity.class, shadowOf(splash).getNextStartedActivity());
        TabPagerAdapter tabs = (TabPagerAdapter) ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager)).getAdapter();
        // Page 1 of the pager is the sticker-category tab. A count above 2 means at least one
        // category besides the pull header and footer.
        ListView cats = ((PullToRefreshListView) tabs.pages.get(1).findViewById(R.id.pull_refresh_scrapview)).getRefreshableView();
        StubServer.idleUntil(() -> cats.getCount() > 2);
        // Builds the first category row, right after the header views, and clicks its more button.
        cats.getAdapter().getView(cats.getHeaderViewsCount(), null, cats).findViewById(R.id.more).performClick();

        GridViewActivity a = open(GridViewActivity.class, shadowOf(home).getNextStartedActivity());
        // Waits for the category's three packs to be laid out.
        StubServer.idleUntil(() -> grid(a).getChildCount() == 3);
        assertEquals("熊猫头", a.titleView.getText().toString());
        assertEquals(3, grid(a).getNumColumns());
        assertEquals("熊猫头生气", ((android.widget.TextView) grid(a).getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.max_loading).getVisibility());
        assertTrue(logged("MTA", "begin page 表情包列表页"));

        // Tapping pack 1 starts an intent with type 1 and the category, pack id and title: the
        // extras grid() puts for a gif list.
        tap(a, 1);
        Intent gifs = shadowOf(a).getNextStartedActivity();
        assertEquals(1, gifs.getIntExtra("type", 0));
        assertEquals("2/22/熊猫头生气", gifs.getStringExtra("catid") + "/" + gifs.getStringExtra("gifid") + "/" + gifs.getStringExtra("title"));
        // Clicking the title view finishes the screen.
        a.titleView.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gifTapOpensPlayerOnIt() throws Exception {
        // A type 1 grid with gifid 23 lists three gifs.
        GridViewActivity a = grid(1, "2", "23");
        assertEquals(3, grid(a).getCount());
        assertEquals(View.GONE, a.findViewById(R.id.max_loading).getVisibility());
        Dialog player = tap(a, 1);
        assertTrue(player.isShowing());
        // The player opens on the tapped position; xia moves one forward.
        assertEquals(1, a.currentIndex);
        click(player, R.id.xia);
        assertEquals(2, a.currentIndex);
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void playerWrapsAroundBothEnds() throws Exception {
        GridViewActivity a = grid(1, "2", "23");
        Dialog player = tap(a, 2);
        // From the last of three gifs, xia wraps to 0, and shang from 0 wraps back to 2.
        click(player, R.id.xia);
        assertEquals(0, a.currentIndex);
        click(player, R.id.shang);
        assertEquals(2, a.currentIndex);
    }

    @Test
    public void sharesFromPlayer() throws Exception {
        adSwitchLoaded();
        AdIds.setAppId("YOUR_APP_ID"); // Analytics sends Baidu events only under this app id
        // SplashActivity.wxApi is set directly, since no splash runs in this test.
        SplashActivity.wxApi = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WX_APP_ID", false);
        // Threads alive before the screen opens, so that the share thread made later can be picked
        // out by name.
        Set<Thread> shareThreads = Thread.getAllStackTraces().keySet();
        GridViewActivity a = grid(1, "2", "21");
        Dialog player = tap(a, 1);
        // Each row holds the button id, the activity class the share must start and the suffix of
        // the logged event.
        String[][] shares = {{"" + R.id.qq, "com.tencent.mobileqq.activity.JumpActivity", "QQ"},
                {"" + R.id.pyq, "com.tencent.mm.ui.tools.ShareToTimeLineUI", "PYQ"}};
        for (String[] share : shares) {
            click(player, Integer.parseInt(share[0]));
            // The started activity does not appear at once, so it is polled for.
            StubServer.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(share[1], sent.getComponent().getClassName());
            assertEquals("image/*", sent.getType());
            File gif = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            // The shared file must hold the same bytes as the stub server's g1.gif.
            assertArrayEquals(new URL(StubServer.URL + "files/g1.gif").openStream().readAllBytes(), Files.readAllBytes(gif.toPath()));
            assertTrue(logged("BaiduStat", "event GifShareTo" + share[2] + " 转圈"));
        }
        // The last share, to PYQ, leaves this toast behind.
        assertEquals("微信朋友圈不支持动图分享...", ShadowToast.getTextOfLatestToast());
        click(player, R.id.wx);
        // WeChat is not installed here, so this WXAPI log line marks that the request was sent.
        StubServer.idleUntil(() -> logged("WXAPI", "sendReq: WeChat is not installed"));
        assertTrue(logged("BaiduStat", "event GifShareToWX 转圈"));
        // closing the screen ends its share thread
        Thread share = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("shared_action") && !shareThreads.contains(t)).findFirst().get();
        // opened.remove(0) is this grid. Destroying it must end the share thread; join waits up to
        // 5 s for that.
        opened.remove(0).pause().stop().destroy();
        share.join(5000);
        assertFalse(share.isAlive());
    }

    @Test
    public void adsFollowTheSwitch() throws Exception {
        adSwitchLoaded();
        AppConfig.spotAdChance = AppConfig.bannerAdChance = 100;
        // Both chances are at 100, and each mode builds a fresh type 0 grid after the server's
        // switch.
        for (int mode = 1; mode <= 3; mode++) {
            AppConfig.adNetwork = mode;
            GridViewActivity a = grid(0, "2", null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Mode 3 hides the container, adds a BannerView as the content view's last child and
            // makes the GDT interstitial. Modes 1 and 2 keep one child in an invisible container,
            // and only mode 2 makes the Domob interstitial.
            if (mode == 3) {
                assertEquals(View.GONE, a.adContainer.getVisibility());
                ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
                assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof BannerView);
                assertNotNull(a.interstitialAd);
            } else {
                assertEquals(View.INVISIBLE, a.adContainer.getVisibility());
                assertEquals(1, a.adContainer.getChildCount());
                assertEquals(mode == 2, a.domobInterstitial != null);
            }
        }
        // Some banner reported onNoAD, logged as an MTA event.
        assertTrue(logged("MTA", "event tencent_banner_ad onNoAD"));
    }

    @Test
    public void scrollDistanceShowsInterstitial() throws Exception {
        adSwitchLoaded();
        AppConfig.spotAdChance = 100;
        AppConfig.adNetwork = 2;
        // An interstitial is due after 150 px of scrolling, under network 2.
        AppConfig.adScrollDistance = 150;
        GridViewActivity a = grid(0, "2", null);
        GridView grid = grid(a);
        View first = grid.getChildAt(0);
        GridScrollListener listener = new GridScrollListener(a);
        first.layout(0, 10, 100, 110);
        // Starting a touch scroll records the first child's top, 10, as the starting point.
        listener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        first.layout(0, -40, 100, 60);
        // Top moves from 10 to -40 with the first visible item unchanged, adding 50.
        listener.onScroll(grid, 0, 3, 3);
        assertEquals(50, a.scrolledDistance);
        first.layout(0, -20, 100, 80);
        // First visible item 3 means one row of three columns has gone by. With rows 100 high, -40
        // to -20 counts as 100 - 20 = 80, making 130, still under 150.
        listener.onScroll(grid, 3, 3, 3);
        assertEquals(130, a.scrolledDistance);
        assertNull(a.domobInterstitial);
        first.layout(0, -90, 100, 10);
        // This move takes the total past 150, so the Domob interstitial is made and the count goes
        // back to 0.
        listener.onScroll(grid, 0, 3, 3);
        assertNotNull(a.domobInterstitial);
        assertEquals(0, a.scrolledDistance);
        listener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Once the scroll state is idle, a move of 400 px is not counted.
        first.layout(0, -500, 100, -400);
        listener.onScroll(grid, 0, 3, 3);
        assertEquals(0, a.scrolledDistance);
        // Leaves a large distance in the static for later tests.
        AppConfig.adScrollDistance = 10 * 1000;
    }

    @Test
    public void gifListErrorShowsToast() throws Exception {
        // A gif list for pack 99 ends in an error toast, and the loading view stays visible.
        GridViewActivity a = open(GridViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), GridViewActivity.class)
                .putExtra("type", 1).putExtra("catid", "2").putExtra("gifid", "99"));
        StubServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请求出错了，我们会尽快修复...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.max_loading).getVisibility());
    }
}
