package com.syrera.messaging;

import java.util.Observable;

/**
 * The observers of one message id; every notify reaches them all.
 */
class MessageObservable extends Observable {
	final MessageCenter messageCenter;

	MessageObservable(MessageCenter messageCenter) {
		this.messageCenter = messageCenter;
	}

	@Override
	public void notifyObservers(Object data) {
		// Observable notifies only when marked changed, so every call marks it first.
		setChanged();
		super.notifyObservers(data);
	}
}
