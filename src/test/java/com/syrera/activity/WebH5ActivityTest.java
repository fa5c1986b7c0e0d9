/*
 * Exercises the joke web page, WebH5Activity, under Robolectric against the stub server. Most
 * tests open it through open, which passes a joke item to WebH5Activity.start and builds the
 * activity from the intent that start leaves on the application. One test reaches the page from
 * the splash and home screens instead. Page contents are fetched over HTTP with fetch, and share
 * calls are captured by swapping the static SDK handles on SplashActivity for objects that fill
 * the qq and wx lists. The ad test sets AppConfig fields before each open.
 */
package com.syrera.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.domob.android.ads.AdView;

import com.elneren.syrera.AdIds;
import com.elneren.syrera.AppConfig;
import com.elneren.syrera.UrlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qq.e.ads.banner.BannerView;
import com.syrera.activity.jsnative.Contact;
import com.syrera.adapter.TabPagerAdapter;
import com.syrera.base.BaseRequest;
import com.syrera.theme.model.DuanziItem;
import com.syrera.util.DateUtil;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The joke web page: opening, sharing and closing, the page's JS bridge, and its ads. */
@RunWith(RobolectricTestRunner.class)
public class WebH5ActivityTest {
    private static final String TITLE = "加班的理由";
    private static final String DESC = "老板问我为什么天天加班，我说因为白天都在看段子。";
    /**
     * The joke's address as the app opens it, with inapp=1; the shared address differs only by
     * inapp=0.
     */
    private static final String JOKE = UrlConfig.indexUrl + "&catid=9&id=101&inapp=1";
    /**
     * Instance fields, so the fresh test instance JUnit creates for each test starts with empty
     * lists.
     */
    private final List<Bundle> qq = new ArrayList<>();
    private final List<SendMessageToWX.Req> wx = new ArrayList<>();


    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Asserts a 200 status before reading, so an error answer fails here rather than as a
        // missing title later.
        assertEquals(200, c.getResponseCode());
        // The \A delimiter matches only at the start of input, so next returns the whole body as
        // one token; an empty body makes next throw.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /** The server's first joke, opened as the jokes tab opens it. */
    private static ActivityController<WebH5Activity> open(String catid, String id, String url) {
        DuanziItem item = new DuanziItem();
        item.catid = catid;
        item.id = id;
        item.title = TITLE;
        item.desc = DESC;
        item.thumb = StubServer.URL + "files/p0.png";
        item.url = url;
        // start leaves its intent on the application instead of launching anything; the next line
        // reads it back and builds the activity from it.
        WebH5Activity.start(RuntimeEnvironment.getApplication(), item, 2);
        return Robolectric.buildActivity(WebH5Activity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    private static String loaded(Activity page) {
        // Reads the URL the activity last asked the WebView to load.
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Records what the page hands the share SDKs. */
    private void recordShares() {
        SplashActivity.tencentApi = new Tencent() {
            @Override
            public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
                // Unlike the settings test, this does not call the SDK's shareToQQ; it only keeps
                // the params.
                qq.add(params);
            }
        };
        SplashActivity.wxApi = new IWXAPI() {
            @Override
            public void registerApp(String appId) {
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                return wx.add(req);
            }
        };
    }

    private static void back(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void jokeOnHomeTabOpensItsPage() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // peek leaves the splash screen's started intent in place, so getNextStartedActivity can
        // still take it on the next line.
        StubServer.idleUntil(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash.get()).getNextStartedActivity()).setup();
        // Page 2 of the home pager is the jokes tab.
        View jokes = ((TabPagerAdapter) ((android.support.v4.view.ViewPager) home.get().findViewById(R.id.viewpager)).getAdapter()).pages.get(2);
        ListView list = ((PullToRefreshListView) jokes.findViewById(R.id.pull_refresh_scrapview)).getRefreshableView();
        // Waits until at least one data row sits between the headers and the footers.
        StubServer.idleUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ActivityController<WebH5Activity> page = Robolectric.buildActivity(WebH5Activity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();

        assertEquals(TITLE, ((TextView) page.get().findViewById(R.id.title)).getText().toString());
        // The page loads the item's url unchanged, and the stub server answers that url with a
        // page carrying the title.
        assertEquals(JOKE, loaded(page.get()));
        assertTrue(fetch(loaded(page.get())).contains(TITLE));
        page.pause().stop().destroy();
        home.pause().stop().destroy();
        splash.pause().stop().destroy();
    }

    @Test
    public void sharePanelSharesToQqAndWeixinAndClosesFirstOnBack() throws Exception {
        recordShares();
        ActivityController<WebH5Activity> page = open("9", "101", JOKE);
        WebH5Activity web = page.get();
        // Shared links use inapp=0, while the page itself loaded inapp=1.
        String shareUrl = UrlConfig.indexUrl + "&catid=9&id=101&inapp=0";

        web.findViewById(R.id.shareview).performClick();
        assertEquals(View.VISIBLE, web.sharePanel.getVisibility());
        web.findViewById(R.id.qq).performClick();
        assertEquals(View.GONE, web.sharePanel.getVisibility());
        Bundle b = qq.get(0);
        assertEquals(shareUrl, b.getString("targetUrl"));
        assertEquals(TITLE, b.getString("title"));
        assertEquals(DESC, b.getString("summary"));
        assertEquals(StubServer.URL + "files/p0.png", b.getString("imageUrl"));
        // The shared address serves the same joke page.
        assertTrue(fetch(shareUrl).contains(TITLE));

        web.findViewById(R.id.wx).performClick();
        web.findViewById(R.id.pyq).performClick();
        // Scene 0 comes from wx and scene 1 from pyq, and both share the same address.
        assertEquals(0, wx.get(0).scene);
        assertEquals(1, wx.get(1).scene);
        assertEquals(shareUrl, wx.get(1).message.mediaObject.webpageUrl);

        web.findViewById(R.id.shareview).performClick();
        // With the panel open, the first back only hides it and keeps the page; the second back
        // finishes the page.
        back(web);
        assertEquals(View.GONE, web.sharePanel.getVisibility());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());
        page.pause().stop().destroy();

        // The back arrow and the title each finish the page, so each gets a fresh page because the
        // previous one is already finishing.
        for (int id : new int[] {R.id.back, R.id.title}) {
            page = open("9", "101", JOKE);
            page.get().findViewById(id).performClick();
            assertTrue(page.get().isFinishing());
            page.pause().stop().destroy();
        }
    }

    @Test
    public void pageBridgeOpensTheLinkInANewPage() throws Exception {
        ActivityController<WebH5Activity> page = open("9", "101", JOKE);
        // no JavaScript runs here: read the link's contact.toast(url, title) call from the page
        Matcher call = Pattern.compile("contact\\.toast\\(\"([^\"]*)\", \"([^\"]*)\"\\)").matcher(
                fetch(loaded(page.get())).replace("&quot;", "\"").replace("&amp;", "&"));
        assertTrue(call.find());
        // The bridge object the activity registered on the WebView under the name contact.
        Contact contact = (Contact) shadowOf((WebView) page.get().findViewById(R.id.webview)).getJavascriptInterface("contact");
        // The bridge is called off the main thread, as a WebView calls its interfaces, and join
        // waits for it before the started intent is read.
        Thread bridge = new Thread(() -> contact.toast(call.group(1), call.group(2)));
        bridge.start();
        bridge.join();

        ActivityController<WebH5Activity> nextPage = Robolectric.buildActivity(WebH5Activity.class,
                shadowOf(page.get()).getNextStartedActivity()).setup();
        // The new page takes its title and its loaded URL from the bridge call's arguments.
        assertEquals("减肥计划", ((TextView) nextPage.get().findViewById(R.id.title)).getText().toString());
        assertEquals(call.group(1), loaded(nextPage.get()));
        assertTrue(fetch(loaded(nextPage.get())).contains("<h1>减肥计划</h1>"));
        nextPage.pause().stop().destroy();
        page.pause().stop().destroy();
    }

    @Test
    public void idsMissingFromTheItemAreTakenFromItsUrl() throws Exception {
        recordShares();
        // The item's catid is empty while its url carries catid=9 and id=102, so sharing takes
        // both ids from the url; the item's own id of 101 is not used.
        ActivityController<WebH5Activity> page = open("", "101", StubServer.URL + "index.php?m=wap&c=index&a=show&catid=9&id=102");
        page.get().shareToQq();
        assertEquals(UrlConfig.indexUrl + "&catid=9&id=102&inapp=0", qq.get(0).getString("targetUrl"));
        page.pause().stop().destroy();

        // As the three checks show, parseQuery drops a key that has no = sign, turns + into a
        // space and decodes percent escapes.
        Map<String, String> params = DateUtil.parseQuery("catid=9&id&kw=%E7%8C%AB+1");
        assertEquals("9", params.get("catid"));
        assertFalse(params.containsKey("id"));
        assertEquals("猫 1", params.get("kw"));
    }

    @Test
    public void adsFollowTheSwitch() throws Exception {
        // the ad switch the application fetches at start must land before the test sets its own
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(BaseRequest.class, "sRequestExecutor");
        // Waits until the request pool has no running task and an empty queue.
        StubServer.idleUntil(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        for (int mode = 0; mode <= 3; mode++) { // 0: the ad frequencies say no ad this time
            // Mode 0 keeps network 3 but sets both chances to -1, so no ad is drawn; modes 1 to 3
            // select that network with a chance of 100.
            AppConfig.adNetwork = mode == 0 ? 3 : mode;
            AppConfig.duanziSpotAdChance = AppConfig.duanziBannerAdChance = mode == 0 ? -1 : 100;
            ActivityController<WebH5Activity> page = open("9", "101", JOKE);
            WebH5Activity web = page.get();
            // Half a second of looper time lets any posted ad setup run before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            ViewGroup content = web.findViewById(android.R.id.content);
            // Each network leaves its own trace. Mode 3 appends a banner to the content view and
            // sets its interstitial; mode 2 sets an interstitial and places an AdView in adLayout;
            // mode 1 puts a view tagged with the app id in adLayout; mode 0 leaves none of these.
            assertEquals(mode == 3, content.getChildAt(content.getChildCount() - 1) instanceof BannerView);
            assertEquals(mode == 3, web.tencentInterstitial != null);
            assertEquals(mode == 2, web.interstitialAd != null);
            assertEquals(mode == 2, web.adLayout.getChildAt(0) instanceof AdView);
            assertEquals(mode == 1, web.adLayout.findViewWithTag(AdIds.getAppId()) != null);
            // the stand-ins answer "no ad": the ad layout keeps its space, empty
            assertEquals(mode == 1 || mode == 2 ? View.INVISIBLE : View.GONE, web.adLayout.getVisibility());
            page.pause().stop().destroy();
        }
    }
}
