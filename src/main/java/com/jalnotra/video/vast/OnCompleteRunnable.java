/*
 * Calls onCompleted on VastController's static listener when run.
 */
package com.jalnotra.video.vast;

final class OnCompleteRunnable implements Runnable {
	OnCompleteRunnable(VastController controller) {
	}

	@Override
	public final void run() {
		VastController.listener.onCompleted();
	}
}
