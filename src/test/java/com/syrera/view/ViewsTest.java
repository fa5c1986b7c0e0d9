/*
 * Tests TagGroup inside SearchActivity and SpecialViewPager inside a bare activity. The tag test
 * waits for six hot-keyword tags from the stub server, then measures and lays out the group at
 * every fifth width from 100 to 995 pixels with left padding, then taps the third tag and expects
 * its text in the search input. The pager tests share a three-page adapter of plain views: one
 * checks scroll durations, wrapper positions and page-selected callbacks, and the other checks
 * which swipe direction makes the pager ask its parent not to intercept.
 */
package com.syrera.view;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.*;
import android.view.*;
import android.widget.*;
import com.syrera.activity.SearchActivity;
import com.ysq.doutu.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import java.time.Duration;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    @Test
    public void tappedHotKeywordTagIsSearched() throws Exception {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        TagGroup tags = (TagGroup) c.get().findViewById(R.id.tag_group);
        StubServer.idleUntil(() -> tags.getChildCount() == 6);
        tags.setPadding(40, 0, 0, 0); // rows are laid out as they were measured, even when nearly full
        for (int w = 100; w < 1000; w += 5) {
            tags.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tags.layout(0, 0, w, tags.getMeasuredHeight());
            // At each width the sixth tag's bottom must fit inside the measured height; the
            // failure message names that width.
            assertTrue(w + "", tags.getChildAt(5).getBottom() <= tags.getMeasuredHeight());
        }
        EditText input = (EditText) c.get().findViewById(R.id.input_bar);
        shadowOf(c.get()).setCurrentFocus(input); // Robolectric's activity keeps focus apart from its window
        // Child 2 is the third tag, whose text must be copied into the focused search input.
        tags.getChildAt(2).performClick();
        assertEquals("睡觉", input.getText().toString());
        c.pause().stop().destroy();
    }

    private static PagerAdapter pages(Activity a) { // a view per page
        return new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View v, Object o) { return v == o; }
            // Each page's view is added to the container and returned as its own key, which
            // isViewFromObject matches by identity.
            public Object instantiateItem(ViewGroup c, int p) { View v = new View(a); c.addView(v); return v; }
            public void destroyItem(ViewGroup c, int p, Object o) { c.removeView((View) o); }
        };
    }

    private static void settle(SpecialViewPager pager) { // the scroll ends, as next frames make it
        // 650 ms of looper time runs past the 600 ms scroll duration asserted below, so the
        // scroller's time is up before computeScroll is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(650));
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loopingPagerPlaysSlowlyMapsAndJumpsBack() {
        List<String> heard = new ArrayList<>();
        Activity a = Robolectric.setupActivity(Activity.class);
        SpecialViewPager pager = new SpecialViewPager(a, null);
        a.setContentView(pager);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int p) { heard.add("selected " + p); }
        });
        pager.setAdapter(pages(a));
        // No page is set before this idle, yet the expected list opens with selected 0 and
        // selected 1, so the pager has turned a page by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(600, pager.scroller.getDuration());
        // Each pass settles, records the wrapper item, then moves: moving to 3 is heard as page 0,
        // the next settle reports page 0 again and the wrapper item reads 1, and moving to -1 is
        // heard as page 2.
        for (int item : new int[] {2, 3, -1}) {
            settle(pager);
            heard.add(pager.getCurrentItemOfWrapper() + "");
            pager.setCurrentItem(item);
        }
        settle(pager);
        pager.setCurrentItemOfWrapper(1, true);
        // A call from code with the second argument true gives a 200 ms scroll, against the 600 ms
        // seen after the idle above.
        assertEquals(200, pager.scroller.getDuration());
        assertEquals(Arrays.asList("selected 0", "selected 1", "2", "selected 2", "3", "selected 0", "selected 0", "1",
                "selected 2", "selected 2"), heard);
    }

    @Test
    public void pagerKeepsHorizontalSwipesAndLeavesVerticalOnes() {
        Activity a = Robolectric.setupActivity(Activity.class);
        List<Boolean> disallowed = new ArrayList<>();
        // The parent only records each requestDisallowInterceptTouchEvent argument, so the test
        // sees exactly what the pager asked for.
        FrameLayout parent = new FrameLayout(a) {
            public void requestDisallowInterceptTouchEvent(boolean d) { disallowed.add(d); }
        };
        SpecialViewPager pager = new SpecialViewPager(a, null);
        parent.addView(pager);
        a.setContentView(parent);
        pager.setAdapter(pages(a));
        int slop = ViewConfiguration.get(a).getScaledTouchSlop();
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A move of three slops straight down must not be consumed, and the parent must not be
        // asked to stop intercepting.
        assertFalse(pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100 + 3 * slop, 0)));
        assertTrue(disallowed.isEmpty());
        // Three slops sideways from the same down point must make exactly one request, with true.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100 + 3 * slop, 100, 0));
        assertEquals(Arrays.asList(true), disallowed);
    }
}
