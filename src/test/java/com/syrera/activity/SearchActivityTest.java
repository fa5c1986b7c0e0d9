/*
 * Drives the search screen under Robolectric against the stub server. Each test opens
 * SearchActivity through open, types into the input bar and presses Enter, then polls both result
 * tabs until their rows match the keyword. Results are read straight from each tab's
 * pull-to-refresh list, sticker tab first and jokes tab second. Taps on a first row are checked
 * through the intent they start. SearchActivity.searchQuota is static and shared by every test, so
 * open restores it and some tests lower or raise it on purpose.
 */
package com.syrera.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.syrera.UrlConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrera.adapter.PagerAdapter;
import com.syrera.theme.model.BQBItem;
import com.syrera.theme.model.DuanziItem;
import com.ysq.doutu.R;
import com.ysq.doutu.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen: hot keyword tags, both result tabs, the empty-input and quota rules, close. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Assigned only by open, and every test here calls open, so the After hook always has a
     * controller to tear down.
     */
    private ActivityController<SearchActivity> controller;

    @After
    public void destroy() {
        // Walks the search activity through the rest of its lifecycle in order, so each test
        // leaves no live search screen behind.
        controller.pause().stop().destroy();
    }

    private SearchActivity open(Intent intent) {
        // The quota is a static field that outlives any activity; resetting it before setup keeps
        // a test that drained it from refusing the next test's searches.
        SearchActivity.searchQuota = 100;
        // setup runs create, start and resume and lays the views out, so findViewById works as
        // soon as this returns.
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity activity = controller.get();
        // Message 2 focuses the input 500 ms after start; Robolectric's getCurrentFocus only knows what it is told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
        return activity;
    }

    /**
     * Types the text and sends a full Enter press, down then up, through the input bar's own key
     * dispatch; an empty string still goes through the same press.
     */
    private static void enter(SearchActivity activity, String text) {
        activity.inputBar.setText(text);
        activity.inputBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.inputBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Returns a tab's page view from the pager adapter's pages list: index 0 is the sticker tab
     * and index 1 the jokes tab, the order results reads them in.
     */
    private static View page(SearchActivity activity, int tab) {
        return ((PagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).pages.get(tab);
    }

    /**
     * The refreshable view is the plain ListView inside the pull-to-refresh wrapper, and it
     * carries the header and footer views that titles skips.
     */
    private static ListView list(SearchActivity activity, int tab) {
        return ((PullToRefreshListView) page(activity, tab).findViewById(R.id.pull_refresh_scrapview)).getRefreshableView();
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        // Only adapter rows between the headers and the footers count, so a list holding nothing
        // but its header and footer yields an empty list.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Rows are either sticker items or joke items; any other row type fails the joke cast
            // with a ClassCastException.
            titles.add(item instanceof BQBItem ? ((BQBItem) item).title : ((DuanziItem) item).title);
        }
        return titles;
    }

    /** Waits until both tabs show results for the keyword; returns sticker titles, then joke titles. */
    private static List<String> results(SearchActivity activity, String keyword) throws InterruptedException {
        List<String> all = new ArrayList<String>();
        // idleUntil calls this check repeatedly, so the list is cleared and rebuilt on each call
        // rather than appended to.
        StubServer.idleUntil(() -> {
            all.clear();
            all.addAll(titles(list(activity, 0)));
            // The bar marks where sticker titles end and joke titles begin, and it is exempt from
            // the keyword check below.
            all.add("|");
            all.addAll(titles(list(activity, 1)));
            for (String title : all) {
                // A title without the keyword means a tab still shows an earlier search's rows, so
                // keep waiting.
                if (!title.equals("|") && !title.contains(keyword)) {
                    return false;
                }
            }
            // More than two entries means at least two titles besides the bar: ["熊猫头生气", "|"] has
            // size 2 and keeps waiting. Two empty tabs give only the bar, so a search that finds
            // nothing can never pass this check.
            return all.size() > 2;
        });
        return all;
    }

    private static Intent tap(SearchActivity activity, ListView list) {
        // Clicks the first data row, just past the headers, using a freshly built row view, and
        // returns the intent the click started, or null if it started none.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void hotKeywordTagFromHomeSearchBoxSearches() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View box = home.get().findViewById(R.id.input_bar);
        // A down then up touch at (1, 1) on the home screen's search box acts as a tap; the intent
        // it starts is then used to open the search screen.
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        // Home is destroyed here because the After hook only tears down the controller that open
        // builds.
        home.pause().stop().destroy();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());

        SearchActivity activity = open(started);
        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.tag_group);
        // The hot keyword tags arrive from the stub server after start, so wait for the first tag
        // before reading them.
        StubServer.idleUntil(() -> tags.getChildCount() > 0);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            shown.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("开心", "生气", "睡觉", "加班", "吃饭", "猫"), shown);

        // Index 1 is the second tag; clicking it copies its word into the input, swaps the
        // pre-search panel for the results panel and runs the search.
        tags.getChildAt(1).performClick();
        assertEquals("生气", activity.inputBar.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.search_pre).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result).getVisibility());
        // Three sticker titles, the bar, then one joke, each containing the tag's keyword.
        assertEquals(Arrays.asList("熊猫头生气", "金馆长生气", "文字生气了", "|", "生气的妈妈"), results(activity, "生气"));
    }

    @Test
    public void enterSearchesBothTabsAndTapsOpenResults() throws Exception {
        SearchActivity activity = open(null);
        enter(activity, "加班");
        assertEquals(Arrays.asList("熊猫头加班", "蘑菇头加班", "|", "加班的理由", "加班回家"), results(activity, "加班"));

        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.sliding_tabs);
        // Child 1 of the tab strip is the jokes tab, and clicking it moves the pager to page 1.
        assertEquals("段子", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        // Tapping the first sticker row opens the GIF grid, carrying that sticker's id and catid
        // with gifflag set to true.
        Intent gifs = tap(activity, list(activity, 0));
        BQBItem sticker = (BQBItem) list(activity, 0).getItemAtPosition(1);
        assertEquals(GridViewActivity.class.getName(), gifs.getComponent().getClassName());
        assertEquals(sticker.id, gifs.getStringExtra("gifid"));
        assertEquals(sticker.catid, gifs.getStringExtra("catid"));
        assertTrue(gifs.getBooleanExtra("gifflag", false));

        // Tapping the first joke row opens the web page with the whole joke item as a serializable
        // extra, so its url arrives already built with inapp=1.
        Intent page = tap(activity, list(activity, 1));
        DuanziItem joke = (DuanziItem) page.getSerializableExtra("item");
        assertEquals(WebH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("加班的理由", joke.title);
        assertEquals(UrlConfig.indexUrl + "&catid=" + joke.catid + "&id=" + joke.id + "&inapp=1", joke.url);
    }

    @Test
    public void emptyInputQuickSecondSearchAndClose() throws Exception {
        SearchActivity activity = open(null);
        // An empty search only shows the empty-input toast; the results panel stays hidden.
        enter(activity, "");
        assertEquals("请输入您想要的东西~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.search_result).getVisibility());

        enter(activity, "开心");
        results(activity, "开心");
        // A second search right after the first one is refused with the wait toast.
        enter(activity, "猫");
        assertEquals("别着急~", ShadowToast.getTextOfLatestToast());
        // Thread.sleep waits in real time, unlike idleFor, which only moves the looper clock; the
        // idle afterwards runs whatever was posted meanwhile, and the jokes tab still holds the
        // first search's rows.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(titles(list(activity, 1)).contains("开心的一天"));

        // Five seconds of looper time pass before the same keyword is entered again, and this time
        // it goes through and fills the tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        enter(activity, "猫");
        assertTrue(results(activity, "猫").contains("猫的主人"));

        // The search button closes the screen instead of searching.
        activity.findViewById(R.id.searchBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quotaNeedsTwoAndComesBackAfterASearch() throws Exception {
        SearchActivity activity = open(null);
        // Set after open, which had reset it to 100; a quota of 1 is too little, so the search is
        // refused with the wait toast.
        SearchActivity.searchQuota = 1;
        enter(activity, "开心");
        assertEquals("别着急~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.search_result).getVisibility());

        // A quota of 2 is enough, and one search spends all of it: the check below sees 2 drop to
        // 0.
        SearchActivity.searchQuota = 2;
        // Clearing earlier toasts lets the assertNull below see that this search showed none.
        ShadowToast.reset();
        enter(activity, "开心");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, SearchActivity.searchQuota);
        results(activity, "开心");
        // Six seconds of looper time bring the quota back far enough for another search to pass
        // without a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        enter(activity, "猫");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(results(activity, "猫").contains("猫的主人"));
    }

    @Test
    public void searchThatFindsNothingEmptiesBothTabs() throws Exception {
        SearchActivity activity = open(null);
        enter(activity, "睡觉");
        results(activity, "睡觉");
        // Restores the quota and clears old toasts right before the second search, so any toast
        // seen afterwards could only come from that search.
        SearchActivity.searchQuota = 100;
        ShadowToast.reset();
        enter(activity, "没有这个词");
        // results would never return for two empty tabs, so this waits on its own check that
        // neither list holds a data row.
        StubServer.idleUntil(() -> titles(list(activity, 0)).isEmpty() && titles(list(activity, 1)).isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Once the empty answer arrives, the loading indicators in both tabs are hidden.
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.max_loading).getVisibility());
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.max_loading).getVisibility());
    }
}
