package com.jalnotra.video.vast;

/**
 * Callbacks reporting the state of a VAST ad to its host.
 */
public abstract interface VastListener {
	public abstract void onItemReady(int index);

	public abstract void onPaused();

	public abstract void onResumed();

	public abstract void onCompleted();

	public abstract void onCancelled();

	public abstract void onError();

	public abstract boolean isReady();

	public abstract int getProgress();
}
