/*
 * Passes the index stored at construction to onItemReady on VastController's static listener when
 * run.
 */
package com.jalnotra.video.vast;

final class OnItemRunnable implements Runnable {
	private int index;

	OnItemRunnable(VastController controller, int index) {
		this.index = index;
	}

	@Override
	public final void run() {
		VastController.listener.onItemReady(this.index);
	}
}
