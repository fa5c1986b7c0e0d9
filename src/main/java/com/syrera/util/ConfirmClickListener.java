/*
 * Click handler for the update dialog's button. Unless the update is forced, it marks the download
 * cancelled and closes the dialog.
 */
package com.syrera.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener	{
	final ApkUpdater owner;
	private final boolean forced;

	ConfirmClickListener(ApkUpdater owner, boolean forced) {
		this.owner = owner;
		this.forced = forced;
	}

	@Override
	public void onClick(View view) {
		if (!this.forced) {
			owner.cancelled = true;
			this.owner.dialog.dismiss();
		}
	}
}
