/*
 * Fills a pooled Message from Message.obtain with what, obj and both int arguments.
 */
package com.syrera.messaging;

import android.os.Message;

/**
 * Builds the messages posted through MessageCenter.
 */
public class MessageFactory {
	public static Message create(int what, Object obj, int arg1, int arg2) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		return msg;
	}
}
