/*
 * Routes android.os.Message objects to observers registered by message id. postMessage hands each
 * message to a Handler on the main looper, so dispatch and every observer's update run on the main
 * thread, whichever thread posted. Each id has its own MessageObservable that holds its observers.
 */
package com.syrera.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Hashtable;
import java.util.Map;
import java.util.Observer;

public class MessageCenter {
	private Handler handler = new MessageCenterHandler(this,
			Looper.getMainLooper());
	private Hashtable<Integer, MessageObservable> observerMap;

	protected MessageCenter() {
		this.observerMap = new Hashtable<Integer, MessageObservable>();
	}

	public static MessageCenter getInstance() {
		return MessageCenterHolder.instance;
	}

	public void dispatch(Message msg) {
		int msgId = msg.what;
		// Keys are unique, so at most one entry matches; a message whose id has no entry is
		// dropped.
		for (Map.Entry<Integer, MessageObservable> entry : observerMap.entrySet()) {
			if (entry.getKey().intValue() == msgId) {
				entry.getValue().notifyObservers(msg);
				break;
			}
		}
	}

	public void addObserver(Integer msgID, Observer observer) {
		MessageObservable messageObservable;
		if (this.observerMap.containsKey(msgID)) {
			messageObservable = this.observerMap.get(msgID);
		} else {
			messageObservable = new MessageObservable(this);
		}
		messageObservable.addObserver(observer);

		// Putting back an existing observable changes nothing; it only matters for a new id.
		this.observerMap.put(msgID, messageObservable);
	}

	public void postMessage(Message msg) {
		this.handler.sendMessage(msg);
	}

	public void removeObserver(Integer msgID, Observer observer) {
		if (this.observerMap.containsKey(msgID))
			this.observerMap.get(msgID)
					.deleteObserver(observer);
	}
}
