/*
 * An Observer with paired methods to start and stop its subscriptions.
 */
package com.syrera.messaging;

import java.util.Observer;

public abstract interface MessageSubscriber extends Observer {
	public abstract void registerObservers();

	public abstract void unregisterObservers();
}
