package com.syrera.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener	{
	final ApkUpdater owner;
	private final boolean cancelable;

	ConfirmClickListener(ApkUpdater owner, boolean cancelable) {
		this.owner = owner;
		this.cancelable = cancelable;
	}

	@Override
	public void onClick(View paramView) {
		if (!this.cancelable) {
			owner.cancelled = true;
			this.owner.dialog.dismiss();
		}
	}
}
