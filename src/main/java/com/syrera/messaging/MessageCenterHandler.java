/*
 * Handler on the given looper that passes each message it receives to MessageCenter.dispatch, so
 * observers run on that looper's thread.
 */
package com.syrera.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageCenterHandler extends Handler {
	final MessageCenter messageCenter;

	MessageCenterHandler(MessageCenter messageCenter, Looper looper) {
		super(looper);
		this.messageCenter = messageCenter;
	}

	@Override
	public void handleMessage(Message msg) {
		this.messageCenter.dispatch(msg);
	}
}
