/*
 * Runs the app's start under native graphics. It sets up SplashActivity and drives the looper
 * until that activity starts another, then builds HomeActivity from that intent. Once every tab's
 * list holds more than two rows, it prints each tab title and the visible texts of the first rows.
 * Finally it draws the home decor view into a bitmap and writes it as a PNG under target.
 */
package com.ysq.doutu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrera.activity.HomeActivity;
import com.syrera.activity.SplashActivity;
import com.syrera.adapter.TabPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The app's start: SplashActivity hands over to HomeActivity, whose tabs load from the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued, so getNextStartedActivity below can still take it for
        // HomeActivity.
        StubServer.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        TabPagerAdapter tabs = (TabPagerAdapter) ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager)).getAdapter();
        StubServer.idleUntil(() -> {
            for (View page : tabs.pages) {
                // The list's count includes header and footer rows, so two or fewer is treated as
                // not loaded; the wait ends only when every page has more.
                if (((PullToRefreshListView) page.findViewById(R.id.pull_refresh_scrapview)).getRefreshableView().getCount() <= 2) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < tabs.getCount(); i++) {
            System.out.println("== tab " + tabs.getPageTitle(i));
            ListView list = ((PullToRefreshListView) tabs.pages.get(i).findViewById(R.id.pull_refresh_scrapview)).getRefreshableView();
            // Rows run from the first non-header index to index 3 or the adapter's end; with one
            // header and ten items, rows 1 to 3 print.
            for (int row = list.getHeaderViewsCount(); row < Math.min(4, list.getAdapter().getCount()); row++) {
                StringBuilder line = new StringBuilder();
                texts(list.getAdapter().getView(row, null, list), line);
                System.out.println("  " + line.toString().trim());
            }
        }
        // The sleep and idle give work still in progress time to post its results before the
        // screenshot is drawn.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen saved to target/home.png");
    }

    /**
     * Walks the views depth first and appends each visible TextView's text followed by " | ";
     * groups are entered whatever their visibility, and hidden TextViews add nothing.
     */
    private static void texts(View view, StringBuilder line) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            line.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), line);
            }
        }
    }
}
