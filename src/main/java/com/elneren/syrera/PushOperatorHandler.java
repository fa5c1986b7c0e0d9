/*
 * Writes one info line under the JPush tag for each alias, tag or tag-check result, carrying the
 * sequence number and error code; the context argument is never read. getInstance creates the
 * handler on its first call and returns that same object afterwards.
 */
package com.elneren.syrera;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Logs the results of JPush alias and tag operations.
 */
public class PushOperatorHandler {

    private static PushOperatorHandler instance;

    public static PushOperatorHandler getInstance() {
        if (instance == null) {
            instance = new PushOperatorHandler();
        }
        return instance;
    }

    public void handleAliasResult(Context context, JPushMessage msg) {
        Log.i("JPush", "alias result: seq=" + msg.sequence + ", errorCode=" + msg.errorCode + ", alias=" + msg.alias);
    }

    public void handleTagResult(Context context, JPushMessage msg) {
        Log.i("JPush", "tag result: seq=" + msg.sequence + ", errorCode=" + msg.errorCode + ", tags=" + msg.tags);
    }

    public void handleCheckTagResult(Context context, JPushMessage msg) {
        Log.i("JPush", "check tag result: seq=" + msg.sequence + ", errorCode=" + msg.errorCode + ", tags=" + msg.tags);
    }
}
