package com.elneren.syrera;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

import com.syrera.activity.HomeActivity;
import com.ysq.doutu.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static cn.jpush.android.api.JPushInterface.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: the push service's broadcasts reach JGReceiver; operation results go on to PushOperatorHandler. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void broadcastsAndResults() throws Exception {
        StubServer.idleUntil(() -> logged("http", "isShotTsplashAd"));
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, "r1"));
        app.sendBroadcast(push(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, "hi"));
        app.sendBroadcast(push(ACTION_NOTIFICATION_RECEIVED).putExtra(EXTRA_NOTIFICATION_ID, 7));
        app.sendBroadcast(push(ACTION_RICHPUSH_CALLBACK).putExtra(EXTRA_EXTRA, "{\"k\":1}"));
        app.sendBroadcast(push(ACTION_CONNECTION_CHANGE).putExtra(EXTRA_CONNECTION_CHANGE, true));
        app.sendBroadcast(push(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_NOTIFICATION_ID, 7));
        // no filter of the manifest lets another action in, so it is handed to the receiver directly
        new JGReceiver().onReceive(app, push("other").putExtra(EXTRA_MESSAGE, "x"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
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
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName() + " 1 7", opened.getComponent().getClassName() + " "
                + opened.getIntExtra("from", 0) + " " + opened.getIntExtra(EXTRA_NOTIFICATION_ID, 0));
        AdIds.setAppId("YOUR_APP_ID");
        Robolectric.buildActivity(HomeActivity.class, opened).setup().pause().stop().destroy();
        assertTrue(logged("BaiduStat", "event fromJpush 1"));
    }

    private static Intent push(String action) {
        return new Intent(action).setPackage("com.ysq.doutu");
    }

    private static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part));
    }
}
