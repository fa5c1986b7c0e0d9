/*
 * Passes each JPush alias, tag and check-tag operation result to the matching PushOperatorHandler
 * singleton method. The handler runs first, and then the superclass callback runs with the same
 * context and message.
 */
package com.elneren.syrera;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    public void onAliasOperatorResult(Context context, JPushMessage msg) {
        PushOperatorHandler.getInstance().handleAliasResult(context, msg);
        super.onAliasOperatorResult(context, msg);
    }

    public void onTagOperatorResult(Context context, JPushMessage msg) {
        PushOperatorHandler.getInstance().handleTagResult(context, msg);
        super.onTagOperatorResult(context, msg);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage msg) {
        PushOperatorHandler.getInstance().handleCheckTagResult(context, msg);
        super.onCheckTagOperatorResult(context, msg);
    }
}
