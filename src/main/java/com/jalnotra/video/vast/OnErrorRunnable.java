package com.jalnotra.video.vast;

/**
 * Reports an error to the listener; the controller argument is ignored.
 */
final class OnErrorRunnable implements Runnable {
	OnErrorRunnable(VastController controller) {
	}

	@Override
	public final void run() {
		// Reads the static listener, so that listener must be set before this runs.
		VastController.listener.onError();
	}
}
