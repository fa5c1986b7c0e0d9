/*
 * Each test starts from a baseline of ad chances, network and ids, set only after the
 * application's own ad switch has arrived. The switch is fed to UrlValidRequestEntity, either from
 * the stub server or as raw strings, and the result is read back through state(). Other tests
 * build GridViewActivity under each ad network mode. The last builds every screen in turn and
 * gathers the page lines logged under the BaiduStat and MTA tags.
 */
package com.syrera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elneren.syrera.AdIds;
import com.elneren.syrera.AppConfig;
import com.elneren.syrera.RequestManager;
import com.syrera.theme.entity.UrlValidRequestEntity;
import com.syrera.theme.model.DuanziItem;
import com.ysq.doutu.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ad switch (get_ad_status) and its parsing rules, the pick of ad network, and each screen's analytics. */
@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {
    /**
     * The text AdIds.describe() gives for the baseline ids a, b, c and d; state() appends it.
     */
    private static final String IDS = " appid a splashposid b Bannersmallposid c spotposid d";

    @Before
    public void baseline() throws Exception {
        // the switch the application fetches on start lands first, not over the baseline
        StubServer.idleUntil(() -> ShadowLog.getLogsForTag("http").stream().anyMatch(l -> l.msg.contains("isShotTsplashAd")));
        // Chance 1 and network 5 differ from every value the parses below produce, so state()
        // shows plainly whether a parse touched them.
        AppConfig.splashAdChance = AppConfig.spotAdChance = AppConfig.bannerAdChance = AppConfig.duanziSpotAdChance = AppConfig.duanziBannerAdChance = 1;
        AppConfig.adNetwork = 5;
        AppConfig.showSplashBottom = false;
        AdIds.setAppId("a");
        AdIds.setSplashPosId("b");
        AdIds.setBannerPosId("c");
        AdIds.setSpotPosId("d");
    }

    @Test
    public void switchFromServer() throws Exception {
        RequestManager.getInstance().validateUrls();
        // The request answers off the main thread; the app id leaving "a" shows that its answer
        // has been applied.
        StubServer.idleUntil(() -> !AdIds.getAppId().equals("a"));
        assertEquals("100,100,100,100,100,3,false appid 1100000001 splashposid 2000000001 Bannersmallposid 3000000001"
                + " spotposid 4000000001", state());
    }

    @Test
    public void switchParsingRules() {
        // Text that is not JSON leaves every value at the baseline.
        new UrlValidRequestEntity().handleReceiveSuccess("not json");
        assertEquals("1,1,1,1,1,5,false" + IDS, state());
        // fewer than four ids: the ids stay; fields left out take the item's defaults; no flag leaves debug
        new UrlValidRequestEntity().handleReceiveSuccess(
                "{\"TsplashAd\":\"7\",\"Adswitch\":\"2\",\"TappId_splashId_smlBaId_spotId\":\"e|f|g\"}");
        // This reads as splash 7, the other four chances at 100 and network 2. The ids stay a, b,
        // c and d because only three were sent.
        assertEquals("7,100,100,100,100,2,false" + IDS, state());
        // a bad number: all that follows it (probabilities, network, flag, ids) is skipped
        new UrlValidRequestEntity().handleReceiveSuccess("{\"TsplashAd\":\"8\",\"TSpotAd\":\"x\",\"TbannerAd\":\"9\","
                + "\"Adswitch\":\"1|1\",\"TappId_splashId_smlBaId_spotId\":\"e|f|g|h\"}");
        // Splash 8 is applied before the bad TSpotAd, so it is the only change. Network 2 is left
        // over from the previous parse.
        assertEquals("8,100,100,100,100,2,false" + IDS, state());
    }

    @Test
    public void adNetworkPicksBannerAndInterstitial() {
        AppConfig.bannerAdChance = AppConfig.spotAdChance = 100;
        // banner container's visibility and child; GDT, Domob interstitial
        String[] expected = {"4 FrameLayout false false", "4 AdView false true", "8 - true false"};
        for (int mode = 1; mode <= 3; mode++) {
            AppConfig.adNetwork = mode;
            ActivityController<GridViewActivity> c = Robolectric.buildActivity(GridViewActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), GridViewActivity.class).putExtra("catid", "2")).setup();
            // Runs the tasks the screen posts within 600 ms, so delayed setup is done before the
            // container is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            GridViewActivity a = c.get();
            assertEquals(expected[mode - 1], a.adContainer.getVisibility() + " " + (a.adContainer.getChildCount() == 0 ? "-"
                    : a.adContainer.getChildAt(0).getClass().getSimpleName()) + " " + (a.interstitialAd != null) + " "
                    + (a.domobInterstitial != null));
            c.pause().stop().destroy();
        }
    }

    @Test
    public void pagesOfEveryScreen() {
        Object[][] screens = {{HomeActivity.class, "主页"}, {SearchActivity.class, "搜索页"}, {SettingActivity.class, "设置页"},
                {AboutActivity.class, "关于页"}, {WebH5Activity.class, "段子详情页"}, {GridViewActivity.class, "表情包列表页"}};
        // Under this app id each screen logs page start and page end to BaiduStat, and begin page
        // and end page to MTA.
        AdIds.setAppId("YOUR_APP_ID");
        for (Object[] s : screens) {
            assertEquals("page start " + s[1] + "|page end " + s[1] + "|begin page " + s[1] + "|end page " + s[1] + "|",
                    pages((Class<?>) s[0]));
        }
        // Under another app id only the MTA lines remain, shown here for the about screen.
        AdIds.setAppId("1100000001");
        assertEquals("begin page 关于页|end page 关于页|", pages(AboutActivity.class));
    }

    private static String state() {
        // The five chances, the network and the splash-bottom flag, joined by commas, followed by
        // the id text.
        return AppConfig.splashAdChance + "," + AppConfig.spotAdChance + "," + AppConfig.bannerAdChance + "," + AppConfig.duanziSpotAdChance + ","
                + AppConfig.duanziBannerAdChance + "," + AppConfig.adNetwork + "," + AppConfig.showSplashBottom + AdIds.describe();
    }

    @SuppressWarnings("unchecked")
    private static String pages(Class<?> screen) {
        // Clears the log so that only this screen's lines are collected.
        ShadowLog.clear();
        DuanziItem joke = new DuanziItem();
        // Every screen gets the same intent, carrying a joke item whose url is on the stub server.
        joke.url = StubServer.URL + "index.php?m=wap&c=index&a=show&catid=10&id=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("item", joke);
        // A full create-to-destroy cycle, so both the start and the end page calls are logged.
        Robolectric.buildActivity((Class<Activity>) screen, intent).setup().pause().stop().destroy();
        StringBuilder out = new StringBuilder();
        // BaiduStat lines always come before MTA lines in the result, whatever order they were
        // logged in.
        for (String tag : new String[]{"BaiduStat", "MTA"}) {
            ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains("page ")).forEach(l -> out.append(l.msg).append('|'));
        }
        return out.toString();
    }
}
