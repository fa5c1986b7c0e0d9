package com.jalnotra.video.vast;

/**
 * Despite the name, this reports an error to the listener; the controller argument is ignored.
 */
final class OnReadyRunnable implements Runnable {
	OnReadyRunnable(VastController controller) {
	}

	@Override
	public final void run() {
		VastController.listener.onError();
	}
}
