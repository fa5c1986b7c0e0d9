package com.elneren.syrera;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import cn.jpush.android.api.JPushMessage;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrera.activity.HomeActivity;
import com.syrera.adapter.TabPagerAdapter;
import com.syrera.base.BaseRequest;
import com.ysq.doutu.R;
import com.ysq.doutu.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static cn.jpush.android.api.JPushInterface.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: the push service's broadcasts reach JGReceiver; operation results go on to PushOperatorHandler; an opened
 * notification shows a working home screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void broadcastsAndResults() throws Exception {
        // Waits until the application's own start-up ad switch request has logged, so it does not
        // land in the middle of the broadcasts below.
        StubServer.idleUntil(() -> logged("http", "isShotTsplashAd"));
        Application app = RuntimeEnvironment.getApplication();
        // Each broadcast goes through the manifest's filters, so a missing action in the manifest
        // would leave its log line out of the checks below.
        app.sendBroadcast(push(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, "r1"));
        app.sendBroadcast(push(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, "hi"));
        app.sendBroadcast(push(ACTION_NOTIFICATION_RECEIVED).putExtra(EXTRA_NOTIFICATION_ID, 7));
        app.sendBroadcast(push(ACTION_RICHPUSH_CALLBACK).putExtra(EXTRA_EXTRA, "{\"k\":1}"));
        app.sendBroadcast(push(ACTION_CONNECTION_CHANGE).putExtra(EXTRA_CONNECTION_CHANGE, true));
        app.sendBroadcast(push(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_NOTIFICATION_ID, 7));
        PackageManager pm = app.getPackageManager();
        // The RECEIVE_MESSAGE action resolves to MyJPushMessageReceiver, not to JGReceiver.
        assertEquals(MyJPushMessageReceiver.class.getName(),
                pm.queryBroadcastReceivers(push("cn.jpush.android.intent.RECEIVE_MESSAGE"), 0).get(0).activityInfo.name);
        // no filter of the manifest lets another action in, so it is handed to the receiver directly
        new JGReceiver().onReceive(app, push("other").putExtra(EXTRA_MESSAGE, "x"));
        // Broadcasts run on the main looper, so nothing is logged until it idles.
        shadowOf(Looper.getMainLooper()).idle();
        // The message's sequence and error code stay at their defaults, which is why the tag
        // result reads seq=0, errorCode=0.
        JPushMessage msg = new JPushMessage();
        msg.alias = "al";
        msg.tags = Collections.singleton("t");
        MyJPushMessageReceiver receiver = new MyJPushMessageReceiver();
        receiver.onAliasOperatorResult(app, msg);
        receiver.onTagOperatorResult(app, msg);
        receiver.onCheckTagOperatorResult(app, msg);
        for (String part : new String[]{"Id : r1", "自定义消息: hi", "通知的ID: 7", "CALLBACK: {\"k\":1}", "change to true",
                "Unhandled intent - other", "打开了通知", "alias=al", " tag result: seq=0, errorCode=0, tags=[t]", "check tag"}) {
            assertTrue(part, logged("JPush", part));
        }
        // Opening the notification starts the home screen with from = 1 and the notification id 7
        // passed on.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName() + " 1 7", opened.getComponent().getClassName() + " "
                + opened.getIntExtra("from", 0) + " " + opened.getIntExtra(EXTRA_NOTIFICATION_ID, 0));
    }

    /** No screen runs: the home screen a notification opens asks for its tabs itself, and each pull-down refreshes. */
    @Test
    public void notificationOpensWorkingHome() throws Exception {
        // The static flag is set by reflection because no earlier screen of the app runs in this
        // test.
        ReflectionHelpers.setStaticField(HomeActivity.class, "initialized", true);
        settle(); // the ad switch, which sets the app id
        // Set after settle() so the switch's answer does not overwrite it; the Baidu event below
        // is only sent under this app id.
        AdIds.setAppId("YOUR_APP_ID");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, open()).setup();
        assertTrue(logged("BaiduStat", "event fromJpush 1"));
        // Three tabs, whose lists show 5, 4 and 5 rows after their pull-down.
        assertEquals("[5, 4, 5]", pullDownEachTab(home.get()));
        home.pause().stop().destroy();
    }

    /** A home screen runs: the notification reuses it (single top) rather than making one whose end detaches its pages. */
    @Test
    public void notificationReusesRunningHome() throws Exception {
        ReflectionHelpers.setStaticField(HomeActivity.class, "initialized", true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, open()).setup();
        settle();
        Intent again = open();
        // Both flags are needed so the running home screen receives the intent through newIntent
        // instead of a second instance being made.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                again.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // The same instance gets the intent, and its tabs must still refresh afterwards.
        home.newIntent(again);
        assertEquals("[5, 4, 5]", pullDownEachTab(home.get()));
        home.pause().stop().destroy();
    }

    /** The intent JGReceiver starts for an opened notification. */
    private static Intent open() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(JGReceiver.class.getName(), app.getPackageManager()
                .queryBroadcastReceivers(push(ACTION_NOTIFICATION_OPENED), 0).get(0).activityInfo.name);
        // Sent as a broadcast so the manifest route to JGReceiver is what starts the activity.
        app.sendBroadcast(push(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_NOTIFICATION_ID, 7));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Pulls each tab down as PullToRefreshBase reports it; each must end its refresh. Returns the rows each shows. */
    private static String pullDownEachTab(HomeActivity home) throws Exception {
        List<Integer> rows = new ArrayList<Integer>();
        settle();
        for (android.view.View page : ((TabPagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter()).pages) {
            PullToRefreshListView tab = (PullToRefreshListView) page.findViewById(R.id.pull_refresh_scrapview);
            // Puts the tab into its refreshing state, so the check below shows that the answer to
            // the request ended it.
            tab.setRefreshing(false);
            // The library's own listener is read from its private field and called, as a pull-down
            // would call it.
            PullToRefreshBase.OnRefreshListener2<ListView> l = ReflectionHelpers.getField(tab, "mOnRefreshListener2");
            l.onPullDownToRefresh(tab);
            settle();
            assertFalse(tab.isRefreshing());
            // Two of the list's entries are not data rows; only the rest are counted.
            rows.add(tab.getRefreshableView().getCount() - 2);
        }
        return rows.toString();
    }

    /** Waits for every request's answer, then delivers what they posted. */
    private static void settle() throws InterruptedException {
        // Requests are done once the pool's completed count equals its submitted count.
        ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(BaseRequest.class, "sRequestExecutor");
        StubServer.idleUntil(() -> requests.getCompletedTaskCount() == requests.getTaskCount());
        // Then the main looper runs the callbacks those requests posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A broadcast as the push service sends it: to this package, with the package as its category. */
    private static Intent push(String action) {
        return new Intent(action).setPackage("com.ysq.doutu").addCategory("com.ysq.doutu");
    }

    private static boolean logged(String tag, String part) {
        // Substring match: any line of the tag that contains the part counts.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part));
    }
}
