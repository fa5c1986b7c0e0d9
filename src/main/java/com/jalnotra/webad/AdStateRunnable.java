/*
 * Runnable that, when run, asks its AdView to run checkReady.
 */
package com.jalnotra.webad;

final class AdStateRunnable implements Runnable {
	private AdView adView;

	AdStateRunnable(AdView adview)
	{
		adView = adview;
	}

	public final void run()
	{
		adView.checkReady();
	}
}
