package com.jalnotra.video.vast;

/**
 * Callbacks for item readiness, pause, resume, completion, cancellation and errors, plus readiness
 * and progress queries.
 */
public interface VastListener {
	void onItemReady(int index);

	void onPaused();

	void onResumed();

	void onCompleted();

	void onCancelled();

	void onError();

	boolean isReady();

	int getProgress();
}
